/*
 * Geometry helpers for the egress model. A face is flattened into its plane's 2D coordinates as an
 * AWT area, and faceHit builds a ray test on that. findRooms runs that test on each face of each
 * occupiable room and returns the crossings of a segment, sorted by distance from its start. Faces
 * can also be copied into a model with an offset, and an occupant's facing is derived as a planar
 * angle.
 */
package merlin.geom;

import java.awt.geom.Area;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import merlin.data.MerlinData;
import merlin.data.egress.geom.IEgressOccupiable;

import thunderheadeng.geometry.Inter3D;
import thunderheadeng.geometry.Plane3d;
import thunderheadeng.geometry.ShapeUtil;
import thunderheadeng.geometry.Util;
import thunderheadeng.geometry.Util3D;
import thunderheadeng.geometry.nmt.Face;
import thunderheadeng.geometry.nmt.Model;
import thunderheadeng.geometry.objs.IFace;
import thunderheadeng.units.UnitDouble;

public class GeomUtil {
    /**
     * A room whose face a segment crosses, with the crossing point and the face normal.
     */
    public static class FindResult {
        public final IEgressOccupiable room;
        public final Point3d point;
        public final Vector3d normal;

        public FindResult(IEgressOccupiable room, Point3d point, Vector3d normal) {
            this.room = room;
            this.point = point;
            this.normal = normal;
        }
    }

    /**
     * The face in its plane's 2D coordinates.
     */
    public static Area toArea(Face face) {
        // toArea and faceHit map through the same world-to-local transform, so a hit point and the
        // outline share one 2D frame.
        Matrix4d xform = Util.getWorldToLocalXform(face.plane);
        Point2d[] pts = new Point2d[face.verts.length];
        for (int i = 0; i < pts.length; i++) {
            pts[i] = ShapeUtil.invXform2d(xform, face.verts[i]);
        }
        return new Area(ShapeUtil.toPath(pts));
    }

    public static void addFaceToModel(IFace face, Model model, double dx, double dy, double dz) {
        Point3d[] verts = face.getVerts();
        Point3d[] moved = new Point3d[verts.length];
        for (int i = 0; i < verts.length; i++) {
            moved[i] = new Point3d(verts[i].x + dx, verts[i].y + dy, verts[i].z + dz);
        }
        // The new plane keeps the source normal and passes through the first moved vertex, since
        // moving a face does not change its normal. This needs at least one vertex.
        model.add(new Face(new Plane3d(face.getPlane().normal, moved[0]), moved));
    }

    /**
     * Where the ray hits the face, edges included within tol, or null.
     */
    public static Point3d faceHit(Face face, Point3d begin, Vector3d dir, double tol) {
        Point3d hit = Inter3D.rayPlaneIntersection(begin, dir, face.plane, 1e-12);
        if (hit == null) {
            return null;
        }
        // A null from the plane intersection ends the test before any 2D work is done.
        Point2d p = ShapeUtil.invXform2d(Util.getWorldToLocalXform(face.plane), hit);
        // The test square is at least 1e-9 on each side, so a zero tol still catches a hit lying
        // exactly on an edge. With tol 0.01 the square spans p±0.01 and counts if it touches the
        // area.
        double t = Math.max(tol, 1e-9);
        return toArea(face).intersects(p.x - t, p.y - t, 2 * t, 2 * t) ? hit : null;
    }

    /**
     * Rooms whose faces the segment p1-p2 crosses, nearest p1 first.
     */
    public static List<FindResult> findRooms(MerlinData md, Runnable validateProgress, Point3d p1, Point3d p2,
            double tol) {
        Vector3d dir = Util3D.vector(p1, p2);
        // dir becomes a unit vector and len the segment length; the ray starts at p1.
        double len = Util3D.safeNormalize(dir, 1e-12);
        List<FindResult> results = new ArrayList<>();
        for (IEgressOccupiable room : md.getMembers(IEgressOccupiable.class)) {
            for (Face face : room.getModel().getFaces()) {
                // Invoked once per face tested.
                validateProgress.run();
                Point3d hit = faceHit(face, p1, dir, tol);
                // The ray has no end, so only hits no farther from p1 than the segment length plus
                // tol are kept.
                if (hit != null && p1.distance(hit) <= len + tol) {
                    results.add(new FindResult(room, hit, face.plane.normal));
                }
            }
        }
        // Nearest crossing first; a room with several crossed faces appears once per face.
        results.sort(Comparator.comparingDouble(r -> p1.distance(r.point)));
        return results;
    }

    /**
     * Orientation of an occupant at from looking at to: the angle of the level direction from +x.
     */
    public static UnitDouble getOccOrient(Point3d from, Point3d to) {
        // atan2 of the xy difference ignores z: from (1,1) to (1,2) gives π/2, and equal points
        // give 0.
        return new UnitDouble(Math.atan2(to.y - from.y, to.x - from.x), Geometry.ANGLE_UNIT);
    }
}
