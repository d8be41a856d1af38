// Stand-in for the maker's library: a number with a unit.
package thunderheadeng.units;

public class UnitDouble {
    private final double d_value;
    private final Unit d_unit;

    public UnitDouble(double value, Unit unit) {
        d_value = value;
        d_unit = unit;
    }

    public double getValue(Unit u) {
        return d_value * d_unit.factor / u.factor;
    }
}
