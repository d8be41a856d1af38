// Stand-in for the maker's library: an axis-aligned box.
package thunderheadeng.geometry;

import javax.vecmath.Point3d;

public class AABox {
    public final Point3d min, max;

    public AABox(Point3d min, Point3d max) {
        this.min = min;
        this.max = max;
    }

    public double volume(double eps) {
        return Math.max(max.x - min.x, eps) * Math.max(max.y - min.y, eps) * Math.max(max.z - min.z, eps);
    }
}
