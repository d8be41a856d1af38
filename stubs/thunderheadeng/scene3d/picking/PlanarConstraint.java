// Stand-in for the maker's library: snaps kept on one plane.
package thunderheadeng.scene3d.picking;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import thunderheadeng.geometry.Inter3D;
import thunderheadeng.geometry.Plane3d;
import thunderheadeng.util.Pair;

public class PlanarConstraint implements ISnapConstraint {
    private final Plane3d d_plane;

    public PlanarConstraint(Plane3d plane) {
        d_plane = plane;
    }

    private IsectInfo snap(Point3d p) {
        return new IsectInfo(GeomType.FACE, this, p, d_plane.normal);
    }

    private Point3d project(Point3d p) {
        Point3d q = new Point3d(p);
        q.scaleAdd(-d_plane.distance(p), d_plane.normal, q);
        return q;
    }

    @Override
    public Pair<Point3d, Collection<IsectInfo>> snapRay(Runnable validateProgress, Point3d rayBegin, Vector3d rayDir) {
        Point3d hit = Inter3D.rayPlaneIntersection(rayBegin, rayDir, d_plane, 1e-12);
        return hit == null ? null : new Pair<>(hit, List.of(snap(hit)));
    }

    @Override
    public Collection<IsectInfo> snapPoint(Runnable validateProgress, Point3d p) {
        return List.of(snap(project(p)));
    }

    @Override
    public Collection<IsectInfo> snapPoint(Runnable validateProgress, Collection<IsectInfo> snaps, Vector3d projectionDir) {
        List<IsectInfo> out = new ArrayList<>();
        for (IsectInfo ii : snaps) {
            out.add(snap(project(ii.isectPoint)));
        }
        return out;
    }

    @Override
    public ISnapConstraint transform(Matrix4d xform) {
        Point3d p = new Point3d(d_plane.normal);
        p.scale(d_plane.d);
        Vector3d n = new Vector3d(d_plane.normal);
        xform.transform(p);
        xform.transform(n);
        return new PlanarConstraint(new Plane3d(n, p));
    }
}
