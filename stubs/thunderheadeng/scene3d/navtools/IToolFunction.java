// Stand-in for the maker's library: the behaviour of a cursor tool.
package thunderheadeng.scene3d.navtools;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import thunderheadeng.scene3d.picking.IIsectFilter;
import thunderheadeng.scene3d.picking.ISnapConstraint;
import thunderheadeng.util.Pair;

public interface IToolFunction<T extends CursorTool> {
    Cursor getCursor(T tool);

    Pair<SnapMode, IIsectFilter> getSnapInfo(T tool);

    ISnapConstraint getSnapConstraint(T tool);

    void mousePressed(T tool, MouseEvent e);

    void mouseDragged(T tool, MouseEvent e);

    void mouseReleased(T tool, MouseEvent e);

    void mouseMoved(T tool, MouseEvent e);

    void mouseExited(T tool, MouseEvent e);
}
