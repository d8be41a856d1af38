/*
 * Starts the Swing program and joins one MerlinData model to a model view, a tree view and a tool
 * bar. The constructor records itself in a static field, so other code can reach the model through
 * getApp or getAppData. On every click, each tool bar button makes a fresh tool for the model view
 * and a fresh builder over the model, hands the builder to the tool with setProps and makes that
 * tool current. main builds the window on the Swing event thread, with the tool bar on top, the
 * tree at the left and the model view filling the centre.
 */
package merlin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.function.Function;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import merlin.builders.ABuilder;
import merlin.builders.AgentDropper;
import merlin.builders.AgentRectDropper;
import merlin.builders.AttractorBuilder;
import merlin.builders.GotoActionBuilder;
import merlin.builders.OccTargetBuilder;
import merlin.builders.PolyBuilder;
import merlin.builders.queues.QueuePathBuilder;
import merlin.builders.queues.QueuePathNodeBuilder;
import merlin.builders.queues.QueueServiceBuilder;
import merlin.data.MerlinData;
import merlin.mv.ModelView;
import merlin.mv.tools.MerlinTool;
import merlin.mv.tools.NewAgentRectTool;
import merlin.mv.tools.NewAgentTool;
import merlin.mv.tools.NewAttractorTool;
import merlin.mv.tools.NewPolyTool;
import merlin.mv.tools.NewSingleOccTargetTool;
import merlin.mv.tools.behaviors.GotoWaypointTool;
import merlin.mv.tools.queues.QueuePathNodeTool;
import merlin.mv.tools.queues.QueuePathTool;
import merlin.mv.tools.queues.QueueServiceTool;
import merlin.treeview.TreeView;

/**
 * The program: the model tree, the model view and a tool bar over one model.
 */
public class MerlinApp {
    /**
     * Set by each constructor call, so it refers to the most recently built app; it is null until
     * one is built, so getAppData needs an app first.
     */
    private static MerlinApp s_app;

    private final MerlinData d_data;
    private final ModelView d_mv;
    private final TreeView d_tree;

    public MerlinApp(MerlinData md) {
        s_app = this;
        d_data = md;
        d_mv = new ModelView(md);
        d_tree = new TreeView(md);
    }

    public static MerlinApp getApp() {
        return s_app;
    }

    public static MerlinData getAppData() {
        return s_app.d_data;
    }

    public MerlinData getData() {
        return d_data;
    }

    public ModelView getModelView() {
        return d_mv;
    }

    public TreeView getTreeView() {
        return d_tree;
    }

    public JToolBar createToolBar() {
        JToolBar bar = new JToolBar();
        addTool(bar, "Room polygon", NewPolyTool::new, PolyBuilder::new);
        addTool(bar, "Agent", NewAgentTool::new, AgentDropper::new);
        // A lambda rather than a constructor reference, since this tool also takes the model.
        addTool(bar, "Agents in rectangle", mv -> new NewAgentRectTool(mv, d_data), AgentRectDropper::new);
        addTool(bar, "Attractor", NewAttractorTool::new, AttractorBuilder::new);
        addTool(bar, "Occupant target", NewSingleOccTargetTool::new, OccTargetBuilder::new);
        addTool(bar, "Goto waypoint", GotoWaypointTool::new, GotoActionBuilder::new);
        addTool(bar, "Queue path node", QueuePathNodeTool::new, QueuePathNodeBuilder::new);
        addTool(bar, "Queue service", QueueServiceTool::new, QueueServiceBuilder::new);
        addTool(bar, "Queue path", QueuePathTool::new, QueuePathBuilder::new);
        return bar;
    }

    /**
     * A button that creates the tool and its builder and makes the tool current.
     */
    private <T extends ABuilder> void addTool(JToolBar bar, String name, Function<ModelView, MerlinTool<T>> newTool,
            Function<MerlinData, T> newBuilder) {
        JButton button = new JButton(Intl.intl(name));
        // A new tool and builder are made on each click, so nothing from an earlier use of the
        // button carries over.
        button.addActionListener(e -> {
            MerlinTool<T> tool = newTool.apply(d_mv);
            tool.setProps(newBuilder.apply(d_data));
            d_mv.getTools().setCurrentTool(tool);
        });
        bar.add(button);
    }

    public static void main(String[] args) {
        // Swing components are created and shown on the event dispatch thread.
        SwingUtilities.invokeLater(() -> {
            MerlinApp app = new MerlinApp(new MerlinData());
            JFrame frame = new JFrame("Merlin");
            JScrollPane treePane = new JScrollPane(app.d_tree);
            // BorderLayout uses only the preferred width at the west edge and stretches the
            // height, so the zero height does not matter.
            treePane.setPreferredSize(new Dimension(220, 0));
            frame.add(app.createToolBar(), BorderLayout.NORTH);
            frame.add(treePane, BorderLayout.WEST);
            frame.add(app.d_mv, BorderLayout.CENTER);
            frame.setSize(1100, 750);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setVisible(true);
        });
    }
}
