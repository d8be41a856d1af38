// Stand-in for the maker's library: a convex region bounded by planes.
package thunderheadeng.geometry;

import javax.vecmath.Point3d;

public class ConvexHull {
    private final Plane3d[] d_planes;

    public ConvexHull(Plane3d[] planes) {
        d_planes = planes;
    }

    public boolean acceptsAll() {
        return d_planes.length == 0;
    }

    public boolean contains(Point3d p) {
        // normals point outward
        for (Plane3d pl : d_planes) {
            if (pl.distance(p) > 1e-9) {
                return false;
            }
        }
        return true;
    }
}
