/*
 * Drives the agent tools through the Ui helper. Covers an agent placed by click or drag,
 * cancelling with a right click, an agent outside every room, and the rectangle tool. That tool's
 * preview is clipped to rooms, and its release fills the preview with agents.
 */
package merlin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

import org.junit.jupiter.api.Test;

import merlin.data.egress.agents.EgressAgent;
import merlin.data.egress.geom.EgressRoom;
import merlin.geom.Geometry;
import merlin.mv.tools.NewAgentRectTool;
import merlin.treeview.Util;

import thunderheadeng.geometry.nmt.Face;

class AgentToolsTest {
    @Test
    void placesAnAgentTurnedTowardTheDrag() {
        Ui ui = new Ui();
        EgressRoom room = ui.room(0, 0, 4, 3);
        ui.start("Agent");
        // Dragging from (1,1) to (1,2) points straight along +y, so the expected orientation is
        // atan2(1,0) = π/2.
        ui.drag(1, 1, 1, 2);
        EgressAgent agent = ui.all(EgressAgent.class).get(0);
        Ui.assertAt(agent, room, 1, 1);
        assertEquals(Math.PI / 2, agent.get(EgressAgent.ORIENT).getValue(Geometry.ANGLE_UNIT), 1e-9);
        // The single-agent tool ends after placing.
        assertNull(ui.current());
    }

    @Test
    void cancelsOnRightAndMarksAnAgentOutsideEveryRoom() {
        Ui ui = new Ui();
        ui.room(0, 0, 4, 3);
        ui.start("Agent");
        ui.move(2, 2);
        // A button 3 release cancels before any agent is made.
        ui.click(MouseEvent.BUTTON3, 2, 2);
        assertTrue(ui.all(EgressAgent.class).isEmpty());
        assertNull(ui.current());

        ui.start("Agent");
        ui.click(6, 1);
        EgressAgent agent = ui.all(EgressAgent.class).get(0);
        Ui.assertAt(agent, null, 6, 1);
        // A plain click has no drag direction, so orientation is 0, and (6,1) lies outside the 4
        // by 3 room.
        assertEquals(0, agent.get(EgressAgent.ORIENT).getValue(Geometry.ANGLE_UNIT));
        assertEquals("Agent is not in a room", Util.getEP(agent).getErrors(ui.md, agent).iterator().next().message);
    }

    @Test
    void dropsAgentsOverARectangle() {
        Ui ui = new Ui();
        EgressRoom room = ui.room(0, 0, 4, 3);
        NewAgentRectTool tool = (NewAgentRectTool) ui.start("Agents in rectangle");
        ui.press(1, 1);
        ui.dragTo(3, 2.5);
        Face preview = tool.getModel().getFaces().get(0);
        assertEquals(4, preview.verts.length);
        // The preview is the drag rectangle inside the room, so the corner (3,2.5) is one of its
        // vertices.
        assertTrue(List.of(preview.verts).contains(new Point3d(3, 2.5, 0)));
        ui.mouse(MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, 3, 2.5);

        List<EgressAgent> agents = ui.all(EgressAgent.class);
        // The rectangle from (1,1) to (3,2.5) gets four agents, the last at (2.5,2.5), and the
        // tool stays active.
        assertEquals(4, agents.size());
        Ui.assertAt(agents.get(3), room, 2.5, 2.5);
        assertSame(tool, ui.current());
    }

    @Test
    void rectangleIsClippedToTheRoom() {
        Ui ui = new Ui();
        // an L-shaped room: the rectangle's corners are in it, its top right is not
        ui.md.add(new EgressRoom(List.of(new Point2d(0, 0), new Point2d(4, 0), new Point2d(4, 1), new Point2d(1, 1),
                new Point2d(1, 3), new Point2d(0, 3)), 0));
        NewAgentRectTool tool = (NewAgentRectTool) ui.start("Agents in rectangle");
        ui.press(0.2, 2.9);
        ui.dragTo(3.9, 0.2);
        Face preview = tool.getModel().getFaces().get(0);
        // The L-shaped room cuts off the rectangle's top-right corner, leaving a six-vertex face;
        // release then yields six agents.
        assertEquals(6, preview.verts.length);
        assertTrue(!List.of(preview.verts).contains(new Point3d(3.9, 2.9, 0)));
        ui.mouse(MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, 3.9, 0.2);
        assertEquals(6, ui.all(EgressAgent.class).size());

        // over no room: an empty preview and no agents
        ui.press(6, 1);
        ui.dragTo(8, 2);
        // Outside every room the clip is empty, so the preview has no faces and the count stays
        // six.
        assertTrue(tool.getModel().getFaces().isEmpty());
        ui.mouse(MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, 8, 2);
        assertEquals(6, ui.all(EgressAgent.class).size());
    }
}
