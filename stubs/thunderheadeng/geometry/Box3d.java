// Stand-in for the maker's library: a box given by its 8 vertices.
package thunderheadeng.geometry;

import javax.vecmath.Point3d;

public class Box3d {
    private final Point3d[] d_verts;

    public Box3d(Point3d[] verts) {
        d_verts = verts;
    }

    public Point3d[] getVerts() {
        return d_verts;
    }
}
