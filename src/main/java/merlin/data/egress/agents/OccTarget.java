package merlin.data.egress.agents;

import merlin.data.AMerlinObj;
import merlin.data.PropKey;

import thunderheadeng.units.UnitDouble;

/**
 * A marker occupants face or walk to.
 */
public class OccTarget extends AMerlinObj {
    public static final PropKey<UnitDouble> ORIENT = new PropKey<>("Orientation");

    public OccTarget() {
        // Added targets are named "Occupant Target 1" and so on.
        super("Occupant Target");
    }
}
