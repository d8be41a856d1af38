/*
 * Turns a ray into room face intersections by cutting it into a long segment and reusing the
 * segment search over rooms.
 */
package merlin.mv.tools;

import java.util.Collection;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import merlin.data.MerlinData;
import merlin.geom.GeomUtil;

import thunderheadeng.scene3d.picking.GeomType;
import thunderheadeng.scene3d.picking.IsectInfo;
import thunderheadeng.util.theUtil;

public class RoomToolUtil {
    /**
     * Room faces along the ray, nearest first, as face hits with their normals.
     */
    public static Collection<IsectInfo> findRoomIsects(MerlinData md, Runnable validateProgress, Point3d rayBegin,
            Vector3d rayDir) {
        Point3d far = new Point3d(rayDir);
        // far = rayBegin + 1e6·rayDir, so with a unit direction the search reaches 1e6 units, and
        // a longer direction reaches further.
        far.scaleAdd(1e6, rayBegin);
        return theUtil.map(GeomUtil.findRooms(md, validateProgress, rayBegin, far, 1e-9),
                r -> new IsectInfo(GeomType.FACE, r.room, r.point, r.normal));
    }
}
