/*
 * Fills a dragged rectangle with agents: create steps over a 1 m grid that starts half a step in
 * from the lower corner, looks down for a room under each grid point, and places and adds an agent
 * through an inner AgentDropper wherever a room is found.
 */
package merlin.builders;

import java.awt.Component;

import javax.vecmath.Point3d;

import merlin.data.MerlinData;
import merlin.data.egress.geom.IEgressOccupiable;
import merlin.util.MerlinUtil;

import thunderheadeng.units.UnitPoint3D;
import thunderheadeng.util.Pair;

/**
 * Places agents at the centres of a 1 m grid over the rectangle, each where a room lies under it.
 */
public class AgentRectDropper extends ATwoPointBuilder {
    private final AgentDropper d_dropper;

    public AgentRectDropper(MerlinData md) {
        super(md);
        d_dropper = new AgentDropper(md);
    }

    @Override
    public void create(Component parent) {
        if (d_p0 == null || d_p1 == null) {
            return;
        }
        double z = Math.max(d_p0.z, d_p1.z);
        // From 0 to 3 this gives x = 0.5, 1.5 and 2.5; the 1e-9 slack keeps a last centre that
        // lands on the edge, as 1.5 does for a range of 0 to 1.5.
        for (double x = Math.min(d_p0.x, d_p1.x) + 0.5; x <= Math.max(d_p0.x, d_p1.x) + 1e-9; x += 1) {
            for (double y = Math.min(d_p0.y, d_p1.y) + 0.5; y <= Math.max(d_p0.y, d_p1.y) + 1e-9; y += 1) {
                Pair<IEgressOccupiable, UnitPoint3D> found = d_dropper.findRoom(
                        MerlinUtil.getUPoint3D(new Point3d(x, y, z)), Double.POSITIVE_INFINITY);
                if (found != null) {
                    d_dropper.setLocation(found.v1, found.v2);
                    d_dropper.createAndAddAgent(parent);
                }
            }
        }
    }
}
