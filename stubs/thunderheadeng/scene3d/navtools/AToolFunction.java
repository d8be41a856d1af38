// Stand-in for the maker's library: tool function doing nothing by default.
package thunderheadeng.scene3d.navtools;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import thunderheadeng.scene3d.picking.IIsectFilter;
import thunderheadeng.scene3d.picking.ISnapConstraint;
import thunderheadeng.util.Pair;

public abstract class AToolFunction<T extends CursorTool> implements IToolFunction<T> {
    @Override
    public Cursor getCursor(T tool) {
        return null;
    }

    @Override
    public Pair<SnapMode, IIsectFilter> getSnapInfo(T tool) {
        return null;
    }

    @Override
    public ISnapConstraint getSnapConstraint(T tool) {
        return null;
    }

    @Override
    public void mousePressed(T tool, MouseEvent e) {
    }

    @Override
    public void mouseDragged(T tool, MouseEvent e) {
    }

    @Override
    public void mouseReleased(T tool, MouseEvent e) {
    }

    @Override
    public void mouseMoved(T tool, MouseEvent e) {
    }

    @Override
    public void mouseExited(T tool, MouseEvent e) {
    }
}
