// Stand-in for the maker's library: orders two corners of a rectangle.
package thunderheadeng.scene3d;

import javax.vecmath.Point3d;

public class Rectifier {
    public static void rectify(Point3d a, Point3d b) {
        double t;
        if (a.x > b.x) {
            t = a.x; a.x = b.x; b.x = t;
        }
        if (a.y > b.y) {
            t = a.y; a.y = b.y; b.y = t;
        }
    }
}
