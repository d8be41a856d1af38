/*
 * Builds one goto action: setWaypointDest places it in a room, getDestLoc and getRoomNormal read
 * back what was placed, and commit adds the action to the model.
 */
package merlin.builders;

import java.awt.Component;

import javax.vecmath.Vector3d;

import merlin.data.AMerlinObj;
import merlin.data.MerlinData;
import merlin.data.egress.geom.IEgressOccupiable;
import merlin.data.egress.scripting.GotoAction;
import merlin.geom.Geometry;
import merlin.util.MerlinUtil;

import thunderheadeng.units.UnitDouble;
import thunderheadeng.units.UnitPoint3D;

/**
 * Builds a goto action; the waypoint type is the one this program places.
 */
public class GotoActionBuilder extends ABuilder {
    public enum Type {
        WAYPOINT
    }

    public GotoActionBuilder(MerlinData md) {
        super(md, new GotoAction());
    }

    /**
     * Always WAYPOINT, the enum's only value.
     */
    public Type getType() {
        return Type.WAYPOINT;
    }

    public void setWaypointDest(IEgressOccupiable room, Vector3d n, UnitPoint3D dest) {
        setLoc(room, n, dest.getPoint3dValue(Geometry.LENGTH_UNIT));
    }

    public UnitPoint3D getDestLoc() {
        return MerlinUtil.getUPoint3D(get(AMerlinObj.LOCATION));
    }

    public Vector3d getRoomNormal() {
        return get(AMerlinObj.ROOM_NORMAL);
    }

    public void setArriveRadius(UnitDouble radius) {
        set(GotoAction.ARRIVE_RADIUS, radius);
    }

    public void commit(Component parent) {
        // Only adds the action to the model; no builder change is sent, unlike in the attractor
        // and queue builders.
        addToData();
    }
}
