package merlin.mv.tools;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import merlin.MerlinApp;
import merlin.data.egress.geom.IEgressOccupiable;

import thunderheadeng.geometry.GeomConstants;
import thunderheadeng.geometry.Plane3d;
import thunderheadeng.scene3d.navtools.AToolFunction;
import thunderheadeng.scene3d.navtools.CursorTool;
import thunderheadeng.scene3d.navtools.SnapMode;
import thunderheadeng.scene3d.picking.DefaultFilter;
import thunderheadeng.scene3d.picking.IIsectFilter;
import thunderheadeng.scene3d.picking.ISnapConstraint;
import thunderheadeng.scene3d.picking.IsectInfo;
import thunderheadeng.scene3d.picking.PlanarConstraint;
import thunderheadeng.util.Pair;
import thunderheadeng.util.QuadConsumer;

/**
 * Shared mouse handling for tools that place one point on a room and may then drag from it.
 */
public class RoomLocFunc<T extends CursorTool> extends AToolFunction<T> {
    /**
     * Set once a room snap has placed the first point; cleared when the location leaves every room
     * and after the release that creates the result.
     */
    private boolean d_p0Set = false;

    private final Function<T, Plane3d> d_getP0Plane;
    private final QuadConsumer<T, IEgressOccupiable, Vector3d, Point3d> d_setLoc;
    private final BiConsumer<T, Component> d_createIfValid;
    private final BiConsumer<T, Point3d> d_updateDrag;

    /**
     * Template tool which sets point location.
     * 
     * @param setLoc          consumes tool, room snap (or null if no room snap
     *                        detected), room snap normal (or +Z if no room snap
     *                        detected) and location
     * @param createIfValid   consumes tool and component, creates the result if
     *                        it is valid
     */
    public RoomLocFunc(QuadConsumer<T, IEgressOccupiable, Vector3d, Point3d> setLoc,
            BiConsumer<T, Component> createIfValid) {
        this(setLoc, null, null, createIfValid);
    }

    /**
     * Template tool which sets point location.
     * 
     * @param setLoc          consumes tool, room snap (or null if no room snap
     *                        detected), room snap normal (or +Z if no room snap
     *                        detected) and location
     * @param getP0Plane      for a 2-stage point placement (ie: place point down,
     *                        then drag), gets the plane needed for the following
     *                        drag operation (or null to not allow dragging)
     * @param updateDrag      consumes tool, location of drag
     * @param createIfValid   consumes tool and component, creates the result if
     *                        it is valid
     */
    public RoomLocFunc(QuadConsumer<T, IEgressOccupiable, Vector3d, Point3d> setLoc,
            Function<T, Plane3d> getP0Plane, BiConsumer<T, Point3d> updateDrag,
            BiConsumer<T, Component> createIfValid) {
        d_getP0Plane = getP0Plane;
        d_setLoc = setLoc;
        d_createIfValid = createIfValid;
        d_updateDrag = updateDrag;
    }

    @Override
    public Pair<SnapMode, IIsectFilter> getSnapInfo(T tool) {
        return new Pair<SnapMode, IIsectFilter>(SnapMode.FILTERED_TWO_PASS, new DefaultFilter());
    }

    @Override
    public Cursor getCursor(T tool) {
        return null;
    }

    private boolean isDragModeEnabled(T tool) {
        // Dragging needs both the plane and the drag callback; with either null every drag just
        // moves the location.
        return (d_getP0Plane != null) && (d_updateDrag != null);
    }

    /**
     * True only after a room-snapped first point, while button 1 drags beyond the tolerance.
     */
    private boolean isSettingMeta(T tool) {
        return isDragModeEnabled(tool) && // are we in drag mode?...
                d_p0Set && // has first point been placed?...
                tool.isDragging(MouseEvent.BUTTON1) && // are we dragging?...
                tool.dragAboveTolerance(0); // is it above the tolerance?.
    }

    @Override
    public ISnapConstraint getSnapConstraint(T tool) {
        if (!isSettingMeta(tool)) {
            // With no backup constraint, a ray that hits no room gives no snap.
            return new RoomSnapConstraint(MerlinApp.getAppData(), null);
        } else {
            // constrain dragging to the plane through the first point
            Plane3d plane = d_getP0Plane.apply(tool);
            return new PlanarConstraint(plane);
        }
    }

    private void updateLocation(T tool) {
        // it's either a room snap or the reference snap
        IsectInfo snap = tool.getP1().getFinalSnap();
        if (snap != null) {
            // A non-room snap fails the assertion only when assertions are enabled; otherwise it
            // falls through to the reference snap.
            assert (snap.obj instanceof IEgressOccupiable);
            if (snap.obj instanceof IEgressOccupiable && snap.getFaceNormal != null) {
                d_setLoc.accept(tool, (IEgressOccupiable) snap.obj, snap.getFaceNormal.get(), snap.isectPoint);
                // Only a room snap sets d_p0Set, so a release over empty ground creates nothing.
                d_p0Set = true;
                return;
            }
        }

        // no room snap, use the reference snap with a +Z normal
        d_setLoc.accept(tool, null, GeomConstants.VEC3D_ZPOS, tool.getP1().referenceSnap);
        d_p0Set = false;
    }

    @Override
    public void mouseMoved(T tool, MouseEvent e) {
        updateLocation(tool);
    }

    @Override
    public void mousePressed(T tool, MouseEvent e) {
        if (e.getButton() != MouseEvent.BUTTON1) {
            return;
        }

        updateLocation(tool);
    }

    @Override
    public void mouseReleased(T tool, MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON3) {
            tool.cancel();
            return;
        }

        // A release creates only after a room snap has set the first point.
        if (!d_p0Set || e.getButton() != MouseEvent.BUTTON1) {
            return;
        }

        d_createIfValid.accept(tool, e.getComponent());
        // Cleared after creation so the next placement starts from a fresh room snap.
        d_p0Set = false;
    }

    @Override
    public void mouseDragged(T tool, MouseEvent e) {
        if (isSettingMeta(tool)) {
            Point3d p1 = tool.getP1().getFinalSnapLocation();
            if (p1 != null) {
                d_updateDrag.accept(tool, p1);
            }
        } else if (!isDragModeEnabled(tool)) {
            updateLocation(tool);
        }
    }

}
