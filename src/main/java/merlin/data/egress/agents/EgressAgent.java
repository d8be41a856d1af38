package merlin.data.egress.agents;

import merlin.data.AMerlinObj;
import merlin.data.PropKey;

import thunderheadeng.units.UnitDouble;

/**
 * An occupant; ROOM is null when it stands outside every room.
 */
public class EgressAgent extends AMerlinObj {
    public static final PropKey<UnitDouble> ORIENT = new PropKey<>("Orientation");

    public EgressAgent() {
        // Added agents are named "Agent 1", "Agent 2" and so on.
        super("Agent");
    }
}
