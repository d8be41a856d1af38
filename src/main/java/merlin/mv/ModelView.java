/*
 * Swing panel that holds the 3D view with a status label below it, and owns the tool manager,
 * display settings and agent renderer that tools and picking share. The view's painter draws each
 * visible object under a data read lock, then previews the pending object of the active tool's
 * builder. Any data change repaints the view. Rooms are filled outlines, agents go to the agent
 * renderer, and other located objects get a small square, each labelled by name.
 */
package merlin.mv;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

import merlin.builders.ABuilder;
import merlin.builders.PolyBuilder;
import merlin.data.AMerlinObj;
import merlin.data.MerlinData;
import merlin.data.egress.agents.EgressAgent;
import merlin.data.egress.geom.EgressRoom;
import merlin.data.egress.scripting.queues.QueueElement;
import merlin.mv.displays.AgentRenderer;
import merlin.mv.displays.DisplayManager;
import merlin.mv.displays.DisplayProps;
import merlin.mv.tools.MerlinPickRoot;
import merlin.mv.tools.MerlinTool;

import thunderheadeng.geometry.manip.ManipMgr;
import thunderheadeng.geometry.nmt.Face;
import thunderheadeng.gui.tool.ToolManager;
import thunderheadeng.scene3d.View3D;

/**
 * The model view: the 3D view of the model, its tools and a status line.
 */
public class ModelView extends JPanel {
    private final MerlinData d_data;
    private final ToolManager d_tools = new ToolManager();
    /**
     * The view is built over the tool manager, so tools act through it.
     */
    private final View3D d_view = new View3D(d_tools);
    private final DisplayManager d_displays = new DisplayManager();
    private final DisplayProps d_props = new DisplayProps();
    private final ManipMgr d_manip = new ManipMgr();
    private final AgentRenderer d_agents;
    private final JLabel d_status = new JLabel(" ");

    public ModelView(MerlinData md) {
        super(new BorderLayout());
        d_data = md;
        d_agents = new AgentRenderer(md);
        // Picking goes through the pick root, which is given the agent renderer so agents can be
        // picked as discs.
        d_view.setPickRoot(new MerlinPickRoot(md, this, d_agents));
        d_view.setPainter(this::paintModel);
        md.addListener(d_view::repaint);
        add(d_view, BorderLayout.CENTER);
        add(d_status, BorderLayout.SOUTH);
    }

    public MerlinData getData() {
        return d_data;
    }

    public View3D getMainView() {
        return d_view;
    }

    public ToolManager getTools() {
        return d_tools;
    }

    public DisplayManager getDisplayManager() {
        return d_displays;
    }

    public DisplayProps getDisplayProps() {
        return d_props;
    }

    public ManipMgr getManipMgr() {
        return d_manip;
    }

    public String getStatus() {
        return d_status.getText();
    }

    public void setStatus(String status) {
        // A null status shows a single space rather than empty text, so the label keeps its
        // height.
        d_status.setText(status == null ? " " : status);
    }

    private void paintModel(Graphics2D g) {
        // endRead in finally releases the lock even if painting throws.
        d_data.beginRead();
        try {
            for (AMerlinObj o : d_data.getObjects()) {
                if (o.isVisible()) {
                    paintObj(g, o);
                }
            }
            // the pending object of the current tool's builder
            if (d_tools.getCurrentTool() instanceof MerlinTool) {
                // Only a MerlinTool exposes a builder; other tools draw no preview.
                ABuilder props = ((MerlinTool<?>) d_tools.getCurrentTool()).props();
                if (props instanceof PolyBuilder) {
                    PolyBuilder poly = (PolyBuilder) props;
                    List<Point3d> pts = new ArrayList<>();
                    // Polygon points lie in the plane and are drawn at z 0. The test point, if
                    // set, is added as the last vertex of the open outline.
                    for (Point2d p : poly.getPoints()) {
                        pts.add(new Point3d(p.x, p.y, 0));
                    }
                    if (poly.getTestPoint() != null) {
                        pts.add(new Point3d(poly.getTestPoint().x, poly.getTestPoint().y, 0));
                    }
                    g.setColor(Color.BLUE);
                    g.draw(d_view.toScreen(pts));
                } else if (props != null && props.getPending() != null) {
                    paintObj(g, props.getPending());
                }
            }
        } finally {
            d_data.endRead();
        }
    }

    /**
     * Rooms as polygons, agents as circles, other objects as small markers, each with its name.
     */
    private void paintObj(Graphics2D g, AMerlinObj o) {
        // The location anchors the label; for rooms it is replaced below.
        Point3d at = o.get(AMerlinObj.LOCATION);
        if (o instanceof EgressRoom) {
            for (Face f : ((EgressRoom) o).getModel().getFaces()) {
                Shape outline = d_view.toScreen(f.verts);
                g.setColor(new Color(225, 235, 250));
                g.fill(outline);
                g.setColor(Color.DARK_GRAY);
                g.draw(outline);
                // A room's label goes at the first vertex of its last face, whatever LOCATION
                // holds.
                at = f.verts[0];
            }
        } else if (o instanceof EgressAgent) {
            d_agents.paint(g, d_view, d_props, o);
        } else if (at != null) {
            Point3d c = d_view.worldToScreen(at);
            g.setColor(new Color(150, 60, 0));
            g.fillRect((int) c.x - 4, (int) c.y - 4, 8, 8);
        }
        // Any object with a POINTS list also gets that path drawn in the colour last set.
        List<Point3d> path = o.get(QueueElement.POINTS);
        if (path != null) {
            g.draw(d_view.toScreen(path));
        }
        // Objects with no location and no faces get no label.
        if (at != null && o.getName() != null) {
            Point3d c = d_view.worldToScreen(at);
            g.drawString(o.getName(), (float) c.x + 6, (float) c.y - 6);
        }
    }
}
