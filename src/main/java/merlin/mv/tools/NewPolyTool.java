/*
 * Drives interactive polygon drawing by passing mouse and key input to the PolyBuilder returned by
 * props(). As the mouse moves, a test point follows the planar add location; a left release adds a
 * point, and a right release either closes the polygon and finishes the tool or cancels both
 * builder and tool. Enter closes the polygon. The shortcuts bound to UNDO and REDO in the Merlin
 * action map go to the builder's own undo and redo while those are available, and the tool reports
 * them as consumed.
 */
package merlin.mv.tools;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.KeyStroke;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

import merlin.Intl;
import merlin.actions.MerlinActionMap;
import merlin.builders.PolyBuilder;
import merlin.mv.ModelView;

import thunderheadeng.gui.dialogs.CustomKeyAcceleratorDlg;

public class NewPolyTool extends NewPlanarGeomTool<PolyBuilder> {
    public NewPolyTool(ModelView mv) {
        super(mv, new NewPolyTool.Func());
        // Right clicks are handled in Func.mouseReleased instead, which closes the polygon when
        // the builder allows it and cancels otherwise.
        setCancelOnRightClick(false);
    }

    private void addPoint(Point2d p) {
        if (p == null) {
            return;
        }

        props().addPoint(p);
    }

    /**
     * A null location is ignored, so a move over no valid add location leaves the builder
     * unchanged.
     */
    private void addTestPoint(Point2d p) {
        if (p == null) {
            return;
        }

        props().addTestPoint(p);
    }

    @Override
    public boolean cancel() {
        // The builder's in-progress polygon is cancelled before the base cancel, whose result is
        // returned.
        props().cancel();
        return super.cancel();
    }

    @Override
    public void keyPressed(KeyEvent e) {
        super.keyPressed(e);

        switch (e.getKeyCode()) {
        case KeyEvent.VK_ENTER:
            props().closePoly(e.getComponent());
            break;
        }

        // undo and redo use the shortcuts of the Merlin action map
        if (isToolUndoEvent(e, props())) {
            // Repaint so the surface shows the builder's reverted point list.
            props().undo();
            repaintSurface();
        }

        if (isToolRedoEvent(e, props())) {
            props().redo();
            repaintSurface();
        }
    }

    @Override
    public boolean consumeKeyEvent(KeyEvent e) {
        // consume the undo and redo keys handled by this tool
        return (super.consumeKeyEvent(e) || isToolUndoEvent(e, props()) || isToolRedoEvent(e, props()));
    }

    /**
     * The UNDO keystroke is looked up on every call, so any custom key assignment is honoured. A
     * match also needs builder.isUndoAvailable(); pressing the undo key with nothing to undo
     * returns false, so this tool neither handles nor consumes it.
     */
    private static boolean isToolUndoEvent(KeyEvent evt, PolyBuilder builder) {
        CustomKeyAcceleratorDlg.ICustomKeyUIHelper actionKeyFinder = new MerlinActionMap.MerlinCustomUIHelper();
        KeyStroke ksUndo = actionKeyFinder.getKeyStrokeForID(MerlinActionMap.Shortcut.UNDO.key);
        KeyStroke ksRecv = KeyStroke.getKeyStrokeForEvent(evt);
        return (ksUndo != null && ksUndo.equals(ksRecv) && builder.isUndoAvailable());
    }

    /**
     * Same test as isToolUndoEvent, for the REDO shortcut and builder.isRedoAvailable().
     */
    private static boolean isToolRedoEvent(KeyEvent evt, PolyBuilder builder) {
        CustomKeyAcceleratorDlg.ICustomKeyUIHelper actionKeyFinder = new MerlinActionMap.MerlinCustomUIHelper();
        KeyStroke ksRedo = actionKeyFinder.getKeyStrokeForID(MerlinActionMap.Shortcut.REDO.key);
        KeyStroke ksRecv = KeyStroke.getKeyStrokeForEvent(evt);
        return (ksRedo != null && ksRedo.equals(ksRecv) && builder.isRedoAvailable());
    }

    @Override
    protected String getShapeName() {
        return Intl.intl("Polygon");
    }

    @Override
    protected String getStatusMessage() {
        // get the number of points, this is how many are already built
        List<Point2d> points = props().getPoints();
        // The number shown is the count of points already placed: with two points the text reads
        // "Point 2" and shows the location of the second point. With none placed it reads "Point
        // 0" at the current add location.
        int num = points.size();

        // get location
        Point3d nextPoint = points.isEmpty() ? getAddLoc() : getLoc(points.get(points.size() - 1));

        // return formatted string
        return String.format(Intl.intl("Polygon - Point %d: %s"), num, toString(nextPoint));
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // NewPolyTool.Func
    ///////////////////////////////////////////////////////////////////////////////////
    protected static class Func extends NewPlanarGeomTool.Func<PolyBuilder, NewPolyTool> {
        @Override
        public Cursor getCursor(NewPolyTool tool) {
            return null;
        }

        @Override
        public void mouseExited(NewPolyTool tool, MouseEvent e) {
            // Dropping the test point on exit keeps no preview of the next point while the cursor
            // is off the surface.
            tool.props().cancelTestPoint();
        }

        @Override
        public void mouseMoved(NewPolyTool tool, MouseEvent e) {
            if (tool.props().isComplete()) {
                // shape already completed
                return;
            }

            // position test point
            tool.props().pause();
            Point2d addLoc = tool.getPlanarAddLoc();
            if (addLoc != null) {
                // The old test point is removed only when a new location exists, so it stays where
                // it was while the cursor is over no valid add location.
                tool.props().cancelTestPoint();
                tool.addTestPoint(addLoc);
            }
            tool.props().resume();
        }

        @Override
        public void mouseReleased(NewPolyTool tool, MouseEvent e) {
            // assess the button and add a point as appropriate
            switch (e.getButton()) {
            case MouseEvent.BUTTON1:
                // add a point via the planar build tool
                Point2d addPoint = tool.getPlanarAddLoc();
                if (addPoint != null) {
                    tool.props().addPoint(addPoint);
                }
                break;
            case MouseEvent.BUTTON3:
                // determine if there is enough geometry to finish the shape or cancel it
                if (tool.props().canClosePoly()) {
                    // Closing happens before finish, so the tool ends with the builder's completed
                    // polygon.
                    tool.props().closePoly(e.getComponent());
                    tool.finish();
                } else {
                    // Too few points to close: both the builder's partial polygon and the tool are
                    // cancelled.
                    tool.props().cancel();
                    tool.cancel();
                }
                break;
            }
        }
    }
}
