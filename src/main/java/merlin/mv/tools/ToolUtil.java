package merlin.mv.tools;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

import thunderheadeng.geometry.Box3d;
import thunderheadeng.scene3d.View3D;

public class ToolUtil {
    /**
     * The view volume under the screen rectangle a-b: corners 0-3 on the near plane, 4-7 behind them
     * on the far plane.
     */
    public static Box3d getCamFrustum(View3D view, Point2d a, Point2d b) {
        // The corners go round the rectangle in order, so vertex i+4 lies straight behind vertex
        // i.
        Point2d[] corners = { a, new Point2d(b.x, a.y), b, new Point2d(a.x, b.y) };
        Point3d[] verts = new Point3d[8];
        for (int i = 0; i < 4; i++) {
            verts[i] = view.screenToWorld(corners[i], 0);
            verts[i + 4] = view.screenToWorld(corners[i], 1);
        }
        return new Box3d(verts);
    }
}
