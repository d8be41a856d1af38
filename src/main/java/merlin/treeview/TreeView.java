package merlin.treeview;

import javax.swing.JTree;

import merlin.data.MerlinData;

/**
 * The model tree: one row per model object under the hidden root.
 */
public class TreeView extends JTree {
    public TreeView(MerlinData md) {
        super(new Model(md));
        CellRenderer renderer = new CellRenderer(md);
        setCellRenderer(renderer);
        // One renderer instance is shared by the tree and its editor.
        setCellEditor(new CellEditor(md, this, renderer));
        setEditable(true);
        // The root is hidden, so the model objects appear as the top-level rows.
        setRootVisible(false);
    }
}
