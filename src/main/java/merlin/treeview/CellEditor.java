/*
 * Edits the name of a tree node in place. Both methods hold the data's read lock around their work
 * and release it in finally, even when a cast or entry-point call throws. The node's entry point
 * gives the text to edit, the icon shown while editing, and whether renaming is allowed at all.
 */
package merlin.treeview;

import java.awt.Component;
import java.util.Collection;
import java.util.EventObject;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.TreeCellEditor;

import merlin.data.IMerlinObj;
import merlin.data.MerlinData;
import merlin.data.egress.SimError;
import merlin.gui.guiUtil;

public class CellEditor extends DefaultTreeCellEditor implements TreeCellEditor {

    private final MerlinData d_data;

    public CellEditor(MerlinData md, TreeView tree, CellRenderer ren) {
        super(tree, ren);
        d_data = md;
    }

    @Override
    public Component getTreeCellEditorComponent(
            JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row
    ) {
        d_data.beginRead();
        try {
            IMerlinObj obj = (IMerlinObj) value;
            TVEntryPoint<Object> ep = Util.getEP(value);
            // A node without an entry point is edited with an empty name and keeps the default
            // editing icon.
            String name = "";
            if (ep != null) {
                name = ep.getName(d_data, obj);
            }
            Component c = super.getTreeCellEditorComponent(
                    tree, name, isSelected, expanded, leaf, row
            );

            if (ep != null) {
                boolean vis = ep.isVisible(d_data, obj);
                // Index 0 of the decorated icons is the visible form and index 1 the hidden form.
                int iconix = vis ? 0 : 1;

                Collection<? extends SimError> errors = ep.getErrors(d_data, obj);

                Icon[] icons = guiUtil.decorateIcons(d_data, ep, () -> tree.repaint(), c, obj, errors);
                editingIcon = icons[iconix];
            }

            return c;
        } finally {
            d_data.endRead();
        }
    }

    @Override
    public boolean isCellEditable(EventObject evt) {
        // Zero or several selected nodes are never editable, and this check runs before the read
        // lock is taken.
        if (tree.getSelectionCount() != 1) {
            return false;
        }

        d_data.beginRead();
        try {
            IMerlinObj sel = (IMerlinObj) tree.getSelectionPath().getLastPathComponent();
            TVEntryPoint<Object> ep = Util.getEP(sel);
            return super.isCellEditable(evt) && ep != null && ep.canRename(d_data, sel);
        } finally {
            d_data.endRead();
        }
    }
}
