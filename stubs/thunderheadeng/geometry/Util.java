// Stand-in for the maker's library: plane frame transforms.
package thunderheadeng.geometry;

import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;

public class Util {
    public static Matrix4d getLocalToWorldXform(Plane3d pl) {
        Vector3d z = pl.normal, x = new Vector3d(), y = new Vector3d();
        x.cross(new Vector3d(0, 1, 0), z);
        if (x.lengthSquared() < 1e-12) {
            x.cross(z, new Vector3d(1, 0, 0));
        }
        x.normalize();
        y.cross(z, x);
        return new Matrix4d(x.x, y.x, z.x, z.x * pl.d,
                            x.y, y.y, z.y, z.y * pl.d,
                            x.z, y.z, z.z, z.z * pl.d,
                            0, 0, 0, 1);
    }

    public static Matrix4d getWorldToLocalXform(Plane3d pl) {
        Matrix4d m = getLocalToWorldXform(pl);
        m.invert();
        return m;
    }
}
