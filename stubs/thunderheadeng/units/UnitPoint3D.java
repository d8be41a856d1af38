// Stand-in for the maker's library: a 3D point with a unit.
package thunderheadeng.units;

import javax.vecmath.Point3d;

public class UnitPoint3D {
    private final Point3d d_p;
    private final Unit d_unit;

    public UnitPoint3D(Point3d p, Unit unit) {
        d_p = new Point3d(p);
        d_unit = unit;
    }

    public Point3d getPoint3dValue(Unit u) {
        Point3d p = new Point3d(d_p);
        p.scale(d_unit.factor / u.factor);
        return p;
    }
}
