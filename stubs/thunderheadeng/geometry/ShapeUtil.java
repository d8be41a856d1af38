// Stand-in for the maker's library: 2D shape helpers.
package thunderheadeng.geometry;

import java.awt.geom.Path2D;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

public class ShapeUtil {
    public static Point2d invXform2d(Matrix4d m, Point3d p) {
        Point3d q = new Point3d(p);
        m.transform(q);
        return new Point2d(q.x, q.y);
    }

    public static Path2D.Double toPath(Point2d[] pts) {
        Path2D.Double path = new Path2D.Double();
        path.moveTo(pts[0].x, pts[0].y);
        for (int i = 1; i < pts.length; i++) {
            path.lineTo(pts[i].x, pts[i].y);
        }
        path.closePath();
        return path;
    }
}
