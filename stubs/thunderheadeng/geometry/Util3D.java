// Stand-in for the maker's library: vector helpers.
package thunderheadeng.geometry;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class Util3D {
    public static Vector3d vector(Point3d a, Point3d b) {
        Vector3d v = new Vector3d();
        v.sub(b, a);
        return v;
    }

    public static double safeNormalize(Vector3d v, double tol) {
        double len = v.length();
        if (len < tol) {
            return 0;
        }
        v.scale(1 / len);
        return len;
    }

    public static double angle(Vector3d from, Vector3d to, Vector3d axis) {
        Vector3d c = new Vector3d();
        c.cross(from, to);
        return Math.atan2(c.dot(axis), from.dot(to));
    }
}
