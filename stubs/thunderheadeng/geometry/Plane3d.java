// Stand-in for the maker's library: a plane in 3D.
package thunderheadeng.geometry;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class Plane3d {
    public final Vector3d normal;
    public final double d;

    public Plane3d(Vector3d normal, Point3d p) {
        this.normal = new Vector3d(normal);
        this.normal.normalize();
        d = this.normal.x * p.x + this.normal.y * p.y + this.normal.z * p.z;
    }

    public double distance(Point3d p) {
        return normal.x * p.x + normal.y * p.y + normal.z * p.z - d;
    }
}
