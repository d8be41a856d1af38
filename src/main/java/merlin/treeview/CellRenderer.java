/*
 * Draws tree nodes through the default renderer and leaves the rest of their look to
 * guiUtil.decorateCellRenderer. It also passes along a callback that can be run when a node's
 * decoration changes later.
 */
package merlin.treeview;

import java.awt.Component;
import java.util.Collections;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;

import merlin.data.MerlinData;
import merlin.gui.guiUtil;

public class CellRenderer extends DefaultTreeCellRenderer {
    private static final long serialVersionUID = -4538221020893152290L;
    private final MerlinData d_data;

    public CellRenderer(MerlinData data) {
        d_data = data;
    }

    @Override
    public Component getTreeCellRendererComponent(
            JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row,
            boolean hasFocus
    ) {
        // The default renderer gets an empty string rather than the node, so no text comes from
        // the node's toString here.
        Component c = super.getTreeCellRendererComponent(
                tree, "", sel, expanded, leaf, row, hasFocus
        );

        Runnable redecorate = () -> {
            // tell the model this node's decoration may have changed, so the
            // reused renderer is asked again before the tree is repainted
            if (!tree.isDisplayable()) return;
            TreeModel model = tree.getModel();
            // Only a Model can be told which node changed; with any other model the tree is just
            // repainted.
            if (model instanceof Model) {
                Model m = (Model)model;
                m.fireDecorationChanged(Collections.singleton(value));
            }
            tree.repaint();
        };

        guiUtil.decorateCellRenderer(
                d_data,
                redecorate,
                value,
                this,
                sel, hasFocus
        );

        return c;
    }
}
