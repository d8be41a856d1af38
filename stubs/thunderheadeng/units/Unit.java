// Stand-in for the maker's library: a unit of measure.
package thunderheadeng.units;

public class Unit {
    public final String name;
    public final double factor;

    public Unit(String name, double factor) {
        this.name = name;
        this.factor = factor;
    }
}
