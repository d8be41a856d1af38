/*
 * Draws a queue path point by point. Mouse moves and left presses copy the current snap into the
 * builder as a temporary location, and a left release fixes that location with commitLoc. A right
 * release commits the whole path and ends the tool if the builder is valid. Func holds no state of
 * its own; all progress lives in the builder.
 */
package merlin.mv.tools.queues;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import merlin.MerlinApp;
import merlin.builders.queues.QueuePathBuilder;
import merlin.data.egress.geom.IEgressOccupiable;
import merlin.mv.ModelView;
import merlin.mv.tools.RoomSnapConstraint;

import merlin.geom.Geometry;

import thunderheadeng.geometry.GeomConstants;
import thunderheadeng.scene3d.navtools.AToolFunction;
import thunderheadeng.scene3d.navtools.SnapMode;
import thunderheadeng.scene3d.picking.DefaultFilter;
import thunderheadeng.scene3d.picking.ISnapConstraint;
import thunderheadeng.scene3d.picking.IsectInfo;
import thunderheadeng.units.UnitPoint3D;

public class QueuePathTool extends QueueElementTool<QueuePathBuilder> {

    public QueuePathTool(ModelView mv) {
        super(mv, new Func());
        // Snaps use the filtered two-pass mode, with the constraint that Func.getSnapConstraint
        // supplies.
        setSnapInfo(SnapMode.FILTERED_TWO_PASS, new DefaultFilter());
    }

    private void updateLocation() {
        IsectInfo snap = getP1().getFinalSnap();
        // A hit on an occupiable object that offers a face-normal supplier gives the point, object
        // and normal. Anything else falls back to the reference snap point with no object and a +Z
        // normal.
        if (snap != null && snap.obj instanceof IEgressOccupiable && snap.getFaceNormal != null) {
            props().setTempLocation(
                    new UnitPoint3D(snap.isectPoint, Geometry.LENGTH_UNIT),
                    (IEgressOccupiable)snap.obj,
                    snap.getFaceNormal.get()
            );
        } else {
            props().setTempLocation(
                    new UnitPoint3D(getP1().referenceSnap, Geometry.LENGTH_UNIT), null,
                    GeomConstants.VEC3D_ZPOS
            );
        }
    }

    private static class Func extends AToolFunction<QueuePathTool> {

        @Override
        public Cursor getCursor(QueuePathTool tool) {
            return null;
        }

        @Override
        public ISnapConstraint getSnapConstraint(QueuePathTool tool) {
            return new RoomSnapConstraint(MerlinApp.getAppData(), null);
        }

        @Override
        public void mousePressed(QueuePathTool tool, MouseEvent e) {
            // Presses of other buttons change nothing.
            if (e.getButton() != MouseEvent.BUTTON1) {
                return;
            }
            tool.updateLocation();
        }

        @Override
        public void mouseReleased(QueuePathTool tool, MouseEvent e) {
            switch(e.getButton()) {
                case MouseEvent.BUTTON1: {
                    tool.props().commitLoc();
                    break;
                }
                case MouseEvent.BUTTON3: {
                    // An invalid path is not committed and the tool stays active.
                    if (tool.props().isValid()) {
                        tool.props().commit(e.getComponent());
                        tool.finish();
                    }
                    break;
                }
            }
        }

        @Override
        public void mouseDragged(QueuePathTool tool, MouseEvent e) { }

        @Override
        public void mouseMoved(QueuePathTool tool, MouseEvent e) {
            tool.updateLocation();
        }
    }

}
