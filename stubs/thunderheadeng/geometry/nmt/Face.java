// Stand-in for the maker's library: a planar polygon face.
package thunderheadeng.geometry.nmt;

import javax.vecmath.Point3d;

import thunderheadeng.geometry.Plane3d;
import thunderheadeng.geometry.objs.IFace;

public class Face implements IFace {
    public final Plane3d plane;
    public final Point3d[] verts;

    public Face(Plane3d plane, Point3d[] verts) {
        this.plane = plane;
        this.verts = verts;
    }

    public Plane3d getPlane() {
        return plane;
    }

    public Point3d[] getVerts() {
        return verts;
    }
}
