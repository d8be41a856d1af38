/*
 * Places one occupant target in two stages through RoomLocFunc. The first stage sets its location
 * from a room face snap (room, face normal and point). A left-button drag then stays in the plane
 * through that location with the room normal and sets its orientation. On release the target is
 * created and the tool finished, but only if the builder reports it valid. Geometry snapping is
 * cleared once it is built.
 */
package merlin.mv.tools;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import merlin.builders.OccTargetBuilder;
import merlin.data.egress.agents.OccTarget;
import merlin.geom.Geometry;
import merlin.mv.ModelView;

import thunderheadeng.geometry.GeomConstants;
import thunderheadeng.geometry.Plane3d;
import thunderheadeng.geometry.Util3D;
import thunderheadeng.units.UnitDouble;

/**
 * Allows the user to place a single OccTarget marker.
 */
public class NewSingleOccTargetTool extends MerlinTool<OccTargetBuilder> {
    public NewSingleOccTargetTool(ModelView mv) {
        super(mv, new RoomLocFunc<NewSingleOccTargetTool>(

        // setLoc
                (tool, room, normal, loc) -> {
                    tool.props().setLocation(room, normal, loc);
                },

                (tool) -> {
                    Point3d location = tool.props().get(OccTarget.LOCATION);
                    Vector3d roomNorm = tool.props().get(OccTarget.ROOM_NORMAL);
                    // Drag plane used by RoomLocFunc: it passes through the placed location and is
                    // perpendicular to the room's face normal.
                    return new Plane3d(roomNorm, location);
                },

                (tool, point) -> {
                    Point3d location = tool.props().get(OccTarget.LOCATION);
                    Vector3d dir = Util3D.vector(location, point);
                    // Zeroing z measures orientation in the horizontal plane only, about +Z.
                    dir.z = 0;
                    // A drag point straight above or below the location leaves a zero-length
                    // direction, so the previous orientation is kept.
                    if (Util3D.safeNormalize(dir, 1e-09) == 0.0) {
                        return;
                    }

                    // orientation is measured from +x
                    double orient = Util3D.angle(GeomConstants.VEC3D_XPOS, dir, GeomConstants.VEC3D_ZPOS);
                    tool.props().set(OccTarget.ORIENT, new UnitDouble(orient, Geometry.ANGLE_UNIT));
                },

                (tool, comp) -> {
                    // An invalid target is not created, and the tool stays active.
                    if (tool.props().isValid()) {
                        tool.props().create(comp);
                        tool.finish();
                    }
                }

        ));

        // disable geom snap
        clearSnapInfo();
    }

}
