/*
 * Makes agents drawable and pickable in the model view. A ray pick meets each agent's horizontal
 * plane and accepts hits within half the display diameter of its location. A box pick takes agents
 * whose location lies in the region. Painting draws a circle scaled by the camera with a stroke
 * showing orientation, green for an agent in a room and red otherwise.
 */
package merlin.mv.displays;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import merlin.data.AMerlinObj;
import merlin.data.MerlinData;
import merlin.data.egress.agents.EgressAgent;
import merlin.geom.Geometry;

import thunderheadeng.geometry.AABox;
import thunderheadeng.geometry.ConvexHull;
import thunderheadeng.geometry.GeomConstants;
import thunderheadeng.geometry.Inter3D;
import thunderheadeng.geometry.Plane3d;
import thunderheadeng.geometry.search.ITest;
import thunderheadeng.scene3d.View3D;
import thunderheadeng.scene3d.picking.GeomType;
import thunderheadeng.scene3d.picking.IBoxCollector;
import thunderheadeng.scene3d.picking.IIsectCollector;
import thunderheadeng.scene3d.picking.IIsectFilter;
import thunderheadeng.scene3d.picking.IPickable;
import thunderheadeng.scene3d.picking.IsectInfo;

/**
 * Draws and picks the agents: a disc of the display diameter at each agent's location.
 */
public class AgentRenderer implements IPickable {
    private final MerlinData d_data;

    public AgentRenderer(MerlinData md) {
        d_data = md;
    }

    @Override
    public void pickPoints(IIsectCollector result, IIsectFilter filter, Point3d rayBegin, Vector3d rayDirN,
            double maxDist, ITest<AABox> tester, DisplayProps props) {
        for (EgressAgent a : d_data.getMembers(EgressAgent.class)) {
            Point3d loc = a.get(AMerlinObj.LOCATION);
            // The pick plane is horizontal through the agent's location, so the disc is tested at
            // the agent's own height.
            Point3d hit = Inter3D.rayPlaneIntersection(rayBegin, rayDirN, new Plane3d(GeomConstants.VEC3D_ZPOS, loc), 1e-12);
            // With diameter 0.5 a hit 0.2 from the location is accepted and one 0.3 away is not.
            // Hidden agents and hits beyond maxDist are dropped before the filter sees them.
            if (d_data.isVisible(a) && hit != null && hit.distance(loc) <= props.agentDiameter / 2
                    && rayBegin.distance(hit) <= maxDist) {
                IsectInfo ii = new IsectInfo(GeomType.FACE, a, hit);
                if (filter.accept(ii)) {
                    result.add(ii);
                }
            }
        }
    }

    @Override
    public void pickBox(IBoxCollector result, IIsectFilter filter, ConvexHull region, DisplayProps props) {
        for (EgressAgent a : d_data.getMembers(EgressAgent.class)) {
            // Box picks test only the location point; visibility and diameter play no part.
            if (region.contains(a.get(AMerlinObj.LOCATION))) {
                result.add(a);
            }
        }
    }

    /**
     * Draws the agent as a circle with a line toward its orientation.
     */
    public void paint(Graphics2D g, View3D view, DisplayProps props, AMerlinObj agent) {
        Point3d loc = agent.get(AMerlinObj.LOCATION);
        if (loc == null) {
            return;
        }
        Point3d c = view.worldToScreen(loc);
        // Radius in pixels: half the diameter in metres times the camera scale.
        double r = props.agentDiameter / 2 * view.getCamera().scale;
        double a = agent.get(EgressAgent.ORIENT).getValue(Geometry.ANGLE_UNIT);
        g.setColor(agent.get(AMerlinObj.ROOM) == null ? Color.RED : new Color(0, 120, 0));
        g.draw(new Ellipse2D.Double(c.x - r, c.y - r, 2 * r, 2 * r));
        // Screen y grows downward, so the sine is subtracted: an angle of π/2 draws the stroke
        // straight up.
        g.draw(new Line2D.Double(c.x, c.y, c.x + r * Math.cos(a), c.y - r * Math.sin(a)));
    }
}
