// Stand-in for the maker's library: the view's top-down orthographic camera.
package thunderheadeng.scene3d.nativebuffered;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

public class Camera {
    public double scale = 50;
    public final Point2d offset = new Point2d(60, 500);

    public Point3d worldToScreen(Point3d w) {
        return new Point3d(offset.x + w.x * scale, offset.y - w.y * scale, (1000 - w.z) / 2000);
    }

    public Point3d screenToWorld(Point2d sc, double depth) {
        return new Point3d((sc.x - offset.x) / scale, (offset.y - sc.y) / scale, 1000 - depth * 2000);
    }
}
