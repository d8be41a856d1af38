/*
 * Model object of kind "Attractor", so added ones are named "Attractor 1", "Attractor 2" and so
 * on; its one own key is INFLUENCE_RADIUS.
 */
package merlin.data.egress.scripting.attractors;

import merlin.data.AMerlinObj;
import merlin.data.PropKey;

import thunderheadeng.units.UnitDouble;

public class Attractor extends AMerlinObj {
    public static final PropKey<UnitDouble> INFLUENCE_RADIUS = new PropKey<>("Influence radius");

    public Attractor() {
        super("Attractor");
    }
}
