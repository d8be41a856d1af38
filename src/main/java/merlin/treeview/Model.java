/*
 * Swing tree model with one level: the MerlinData is the root and its object list supplies the
 * children, so child indexes are list positions. Any data change tells each registered listener
 * that the whole tree's structure changed. fireDecorationChanged sends per-node change events for
 * objects found in the list. Edits made in the tree go back as renames through the object's entry
 * point.
 */
package merlin.treeview;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import merlin.data.MerlinData;

/**
 * Tree model over the data: the root is the MerlinData, its children are the model's objects.
 */
public class Model implements TreeModel {
    private final MerlinData d_data;
    /**
     * Copy-on-write lets a listener add or remove listeners while events are being sent.
     */
    private final List<TreeModelListener> d_listeners = new CopyOnWriteArrayList<>();

    public Model(MerlinData md) {
        d_data = md;
        md.addListener(() -> {
            TreeModelEvent e = new TreeModelEvent(this, new Object[] { d_data });
            d_listeners.forEach(l -> l.treeStructureChanged(e));
        });
    }

    /**
     * Tells the tree that these objects' text or icons may have changed.
     */
    public void fireDecorationChanged(Collection<?> objs) {
        for (Object o : objs) {
            // Objects not in the list give -1 and are skipped.
            int i = getIndexOfChild(d_data, o);
            if (i >= 0) {
                TreeModelEvent e = new TreeModelEvent(this, new Object[] { d_data }, new int[] { i }, new Object[] { o });
                d_listeners.forEach(l -> l.treeNodesChanged(e));
            }
        }
    }

    @Override
    public Object getRoot() {
        return d_data;
    }

    @Override
    public Object getChild(Object parent, int index) {
        // The parent is ignored, since the root is the only node that has children.
        return d_data.getObjects().get(index);
    }

    @Override
    public int getChildCount(Object parent) {
        return parent == d_data ? d_data.getObjects().size() : 0;
    }

    @Override
    public boolean isLeaf(Object node) {
        // Every node but the root is a leaf.
        return node != d_data;
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        return parent == d_data ? d_data.getObjects().indexOf(child) : -1;
    }

    /**
     * Renames the object through its entry point.
     */
    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {
        Object obj = path.getLastPathComponent();
        TVEntryPoint<Object> ep = Util.getEP(obj);
        if (ep != null) {
            // The editor's value is cast to String; objects with no entry point are not renamed.
            ep.rename(d_data, obj, (String) newValue);
        }
    }

    @Override
    public void addTreeModelListener(TreeModelListener l) {
        d_listeners.add(l);
    }

    @Override
    public void removeTreeModelListener(TreeModelListener l) {
        d_listeners.remove(l);
    }
}
