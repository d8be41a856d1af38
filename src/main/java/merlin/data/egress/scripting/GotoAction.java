package merlin.data.egress.scripting;

import merlin.data.AMerlinObj;
import merlin.data.PropKey;

import thunderheadeng.units.UnitDouble;

/**
 * Behavior action that sends occupants to a waypoint.
 */
public class GotoAction extends AMerlinObj implements IBehaviorAction {
    /**
     * Set through GotoActionBuilder.setArriveRadius; null until then.
     */
    public static final PropKey<UnitDouble> ARRIVE_RADIUS = new PropKey<>("Arrive radius");

    public GotoAction() {
        super("Goto Waypoint");
    }
}
