// Stand-in for the maker's library: one pick hit.
package thunderheadeng.scene3d.picking;

import java.util.function.Supplier;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class IsectInfo {
    public final GeomType searchType;
    public final Object obj;
    public final Point3d isectPoint;
    public final Supplier<Vector3d> getFaceNormal;

    public IsectInfo(GeomType t, Object obj, Point3d p) {
        this(t, obj, p, null);
    }

    public IsectInfo(GeomType t, Object obj, Point3d p, Vector3d normal) {
        searchType = t;
        this.obj = obj;
        isectPoint = p;
        getFaceNormal = normal == null ? null : () -> new Vector3d(normal);
    }
}
