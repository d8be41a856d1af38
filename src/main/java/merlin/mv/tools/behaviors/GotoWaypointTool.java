/*
 * Lets the user pick a waypoint destination for a goto behavior, then set its arrival radius. The
 * RoomLocFunc gets four callbacks. The first stores the picked room, normal and point on the
 * builder. The second gives a plane built from the room normal and the stored destination. The
 * third turns a point into the arrive radius, and the fourth commits. The last two act only while
 * the builder's type is WAYPOINT.
 */
package merlin.mv.tools.behaviors;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import merlin.builders.GotoActionBuilder;
import merlin.geom.Geometry;
import merlin.mv.ModelView;
import merlin.mv.tools.RoomLocFunc;

import thunderheadeng.geometry.Plane3d;
import thunderheadeng.units.UnitDouble;
import thunderheadeng.units.UnitPoint3D;

public class GotoWaypointTool extends BehaviorActionTool<GotoActionBuilder> {

    public GotoWaypointTool(ModelView mv) {
        super(mv, new RoomLocFunc<GotoWaypointTool>((t,r,n,p) -> t.props().setWaypointDest(r, n, new UnitPoint3D(p, Geometry.LENGTH_UNIT)),
                t -> {
                    Point3d destPoint = t.props().getDestLoc().getPoint3dValue(Geometry.LENGTH_UNIT);
                    Vector3d roomNorm = t.props().getRoomNormal();
                    return new Plane3d(roomNorm, destPoint);
                },
                (t,p) -> {
                    if (t.isWaypoint()) {
                        Point3d destPoint = t.props().getDestLoc().getPoint3dValue(Geometry.LENGTH_UNIT);
                        // The radius is the straight distance from the destination to p. A
                        // destination at (0,0,0) and p at (3,4,0) give 5 in the model length unit.
                        double dist = destPoint.distance(p);
                        t.props().setArriveRadius(new UnitDouble(dist, Geometry.LENGTH_UNIT));
                    }
                },
                (t,c) -> {
                    if (t.isWaypoint() && t.props().isValid()) {
                        t.props().commit(c);
                        t.finish();
                    }
                }
        ));
        clearSnapInfo();
    }

    private boolean isWaypoint() {
        return props().getType() == GotoActionBuilder.Type.WAYPOINT;
    }

}
