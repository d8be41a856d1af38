/*
 * Wraps a plain point as a unit point in the shared length unit, metres.
 */
package merlin.util;

import javax.vecmath.Point3d;

import merlin.geom.Geometry;

import thunderheadeng.units.UnitPoint3D;

public class MerlinUtil {
    public static UnitPoint3D getUPoint3D(Point3d p) {
        return new UnitPoint3D(p, Geometry.LENGTH_UNIT);
    }
}
