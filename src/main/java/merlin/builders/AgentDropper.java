package merlin.builders;

import java.awt.Component;
import java.util.List;

import javax.vecmath.Point3d;

import merlin.data.AMerlinObj;
import merlin.data.MerlinData;
import merlin.data.egress.agents.EgressAgent;
import merlin.data.egress.geom.IEgressOccupiable;
import merlin.geom.GeomUtil;
import merlin.geom.Geometry;
import merlin.util.MerlinUtil;

import thunderheadeng.units.UnitDouble;
import thunderheadeng.units.UnitPoint3D;
import thunderheadeng.util.Pair;

/**
 * Places one agent: its location, room and orientation.
 */
public class AgentDropper extends ABuilder {
    public AgentDropper(MerlinData md) {
        // The object starts null; reset replaces it with a new agent.
        super(md, null);
        reset();
    }

    public UnitPoint3D getLocation() {
        Point3d p = get(AMerlinObj.LOCATION);
        // Null until a location has been set.
        return p == null ? null : MerlinUtil.getUPoint3D(p);
    }

    public void setLocation(IEgressOccupiable room, UnitPoint3D loc) {
        pause();
        set(AMerlinObj.ROOM, room);
        set(AMerlinObj.LOCATION, loc.getPoint3dValue(Geometry.LENGTH_UNIT));
        resume();
    }

    public void setOrientation(UnitDouble orient) {
        set(EgressAgent.ORIENT, orient);
    }

    /**
     * The first room below p within maxDist, with the point on it, or null.
     */
    public Pair<IEgressOccupiable, UnitPoint3D> findRoom(UnitPoint3D p, double maxDist) {
        Point3d p1 = p.getPoint3dValue(Geometry.LENGTH_UNIT);
        // Looks straight down from p. The depth is capped at 1e6 so that an infinite maxDist still
        // gives a finite segment. For example, p at z 10 with maxDist 5 searches down to z 5.
        Point3d p2 = new Point3d(p1.x, p1.y, p1.z - Math.min(maxDist, 1e6));
        List<GeomUtil.FindResult> found = GeomUtil.findRooms(getData(), () -> {}, p1, p2, 1e-6);
        // Uses the first result in the order findRooms returns.
        return found.isEmpty() ? null : new Pair<>(found.get(0).room, MerlinUtil.getUPoint3D(found.get(0).point));
    }

    public void reset() {
        // A new agent for each placement, so the one just added is never changed afterwards. Its
        // orientation restarts at 0.
        d_obj = new EgressAgent();
        setOrientation(new UnitDouble(0, Geometry.ANGLE_UNIT));
    }

    /**
     * Adds the agent even when it stands in no room; the tree then reports the error.
     */
    public void createAndAddAgent(Component parent) {
        addToData();
        // Reset after the add, so the next placement starts from a fresh agent.
        reset();
    }
}
