/*
 * Shared units: lengths in metres and angles in radians, both with factor 1.
 */
package merlin.geom;

import thunderheadeng.units.Unit;

public class Geometry {
    public static final Unit LENGTH_UNIT = new Unit("m", 1);
    public static final Unit ANGLE_UNIT = new Unit("rad", 1);
}
