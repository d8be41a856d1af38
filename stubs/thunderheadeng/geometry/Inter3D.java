// Stand-in for the maker's library: intersection helpers.
package thunderheadeng.geometry;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class Inter3D {
    public static Point3d rayPlaneIntersection(Point3d o, Vector3d d, Plane3d pl, double tol) {
        double nd = pl.normal.dot(d);
        if (Math.abs(nd) < tol) {
            return null;
        }
        double t = (pl.d - pl.normal.dot(new Vector3d(o))) / nd;
        if (t < 0) {
            return null;
        }
        Point3d p = new Point3d(o);
        p.scaleAdd(t, d, p);
        return p;
    }
}
