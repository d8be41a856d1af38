/*
 * Turns a list of 2D points into a room at height z: the constructor orders the points
 * counterclockwise by the sign of their area, builds one face on a +Z plane and records the
 * bounding box. Ray picking reports each face hit within maxDist that the filter accepts; region
 * picking adds the room only when every vertex lies inside the region.
 */
package merlin.data.egress.geom;

import java.util.List;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import merlin.data.AMerlinObj;
import merlin.geom.GeomUtil;
import merlin.mv.displays.DisplayProps;

import thunderheadeng.geometry.AABox;
import thunderheadeng.geometry.ConvexHull;
import thunderheadeng.geometry.GeomConstants;
import thunderheadeng.geometry.Plane3d;
import thunderheadeng.geometry.nmt.Face;
import thunderheadeng.geometry.nmt.Model;
import thunderheadeng.geometry.search.ITest;
import thunderheadeng.scene3d.picking.GeomType;
import thunderheadeng.scene3d.picking.IBoxCollector;
import thunderheadeng.scene3d.picking.IIsectCollector;
import thunderheadeng.scene3d.picking.IIsectFilter;
import thunderheadeng.scene3d.picking.IsectInfo;

/**
 * The room a closed polygon makes: one face at the floor's elevation whose normal is +Z.
 */
public class EgressRoom extends AMerlinObj implements IEgressOccupiable {
    private final Model d_model = new Model();
    private final AABox d_bounds;

    public EgressRoom(List<Point2d> points, double z) {
        super("Room");
        int n = points.size();
        // Twice the signed area, by the shoelace sum; for (0,0), (1,0), (1,1), (0,1) the terms are
        // 0, 1, 1 and 0, so the sum is 2 and the points stay in order.
        double area2 = 0;
        for (int i = 0; i < n; i++) {
            Point2d a = points.get(i), b = points.get((i + 1) % n);
            area2 += a.x * b.y - b.x * a.y;
        }
        // clockwise points are reversed so the face looks up
        Point3d[] verts = new Point3d[n];
        Point3d min = new Point3d(Double.MAX_VALUE, Double.MAX_VALUE, z);
        // -Double.MAX_VALUE, not Double.MIN_VALUE, which is the smallest positive value.
        Point3d max = new Point3d(-Double.MAX_VALUE, -Double.MAX_VALUE, z);
        for (int i = 0; i < n; i++) {
            // When reversing, index i reads point n - 1 - i, so the last point becomes the first
            // vertex.
            Point2d p = points.get(area2 < 0 ? n - 1 - i : i);
            verts[i] = new Point3d(p.x, p.y, z);
            min.set(Math.min(min.x, p.x), Math.min(min.y, p.y), z);
            max.set(Math.max(max.x, p.x), Math.max(max.y, p.y), z);
        }
        // The plane passes through the first vertex, which shares z with all the others.
        d_model.add(new Face(new Plane3d(GeomConstants.VEC3D_ZPOS, verts[0]), verts));
        d_bounds = new AABox(min, max);
    }

    @Override
    public Model getModel() {
        return d_model;
    }

    @Override
    public AABox getBounds() {
        return d_bounds;
    }

    @Override
    public void pickPoints(IIsectCollector result, IIsectFilter filter, Point3d rayBegin, Vector3d rayDirN,
            double maxDist, ITest<AABox> tester, DisplayProps props) {
        for (Face f : d_model.getFaces()) {
            Point3d hit = GeomUtil.faceHit(f, rayBegin, rayDirN, 1e-9);
            if (hit != null && rayBegin.distance(hit) <= maxDist) {
                IsectInfo ii = new IsectInfo(GeomType.FACE, this, hit, f.plane.normal);
                if (filter.accept(ii)) {
                    result.add(ii);
                }
            }
        }
    }

    @Override
    public void pickBox(IBoxCollector result, IIsectFilter filter, ConvexHull region, DisplayProps props) {
        for (Face f : d_model.getFaces()) {
            for (Point3d v : f.verts) {
                if (!region.contains(v)) {
                    // One vertex outside is enough to leave the room out.
                    return;
                }
            }
        }
        result.add(this);
    }
}
