/*
 * Base for tools that add geometry on the floor. The latest snapped mouse point is reduced to x
 * and y, then lifted to the first floor's elevation. A right release cancels the tool unless that
 * has been turned off.
 */
package merlin.mv.tools;

import java.awt.event.MouseEvent;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

import merlin.builders.ABuilder;
import merlin.data.egress.Floor;
import merlin.mv.ModelView;

import thunderheadeng.scene3d.navtools.AToolFunction;
import thunderheadeng.scene3d.navtools.CursorTool;
import thunderheadeng.scene3d.navtools.IToolFunction;

/**
 * A tool that adds geometry in the floor plane.
 */
public abstract class NewPlanarGeomTool<T extends ABuilder> extends MerlinTool<T> {
    /**
     * Read by Func's release handler; true by default.
     */
    boolean d_cancelOnRightClick = true;

    public NewPlanarGeomTool(ModelView mv, IToolFunction<? extends CursorTool> func) {
        super(mv, func);
    }

    public void setCancelOnRightClick(boolean cancel) {
        d_cancelOnRightClick = cancel;
    }

    /**
     * The snapped point in the floor plane, or null before any mouse event.
     */
    public Point2d getPlanarAddLoc() {
        // P1 stays null until the tool has seen a mouse position.
        if (getP1() == null) {
            return null;
        }
        Point3d p = snapLocation(getP1());
        // Only x and y of the snap are kept; getLoc replaces z with the floor elevation.
        return new Point2d(p.x, p.y);
    }

    public Point3d getAddLoc() {
        Point2d p = getPlanarAddLoc();
        return p == null ? null : getLoc(p);
    }

    public Point3d getLoc(Point2d p) {
        // Uses the first floor in the data; with no floors, get(0) throws.
        return new Point3d(p.x, p.y, d_mv.getData().floors.getMembers(Floor.class).get(0).elevation);
    }

    public String toString(Point3d p) {
        // Two decimals per axis, e.g. (1.00, 2.50, 0.00); null gives empty text.
        return p == null ? "" : String.format("(%.2f, %.2f, %.2f)", p.x, p.y, p.z);
    }

    protected abstract String getShapeName();

    @Override
    public String toString() {
        return getShapeName();
    }

    public static class Func<T extends ABuilder, U extends NewPlanarGeomTool<T>> extends AToolFunction<U> {
        @Override
        public void mouseReleased(U tool, MouseEvent e) {
            // Only a button 3 release cancels; other buttons do nothing here.
            if (e.getButton() == MouseEvent.BUTTON3 && tool.d_cancelOnRightClick) {
                tool.cancel();
            }
        }
    }
}
