/*
 * Tests the point tools for attractors, occupant targets and goto waypoints. Each test presses a
 * tool bar button through Ui and then drives the mouse. The press fixes the location and room, the
 * drag length or direction sets a radius or an angle, and the release commits the object and ends
 * the tool. A press outside every room commits nothing and leaves the tool current, and a right
 * click ends it.
 */
package merlin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;


import org.junit.jupiter.api.Test;

import merlin.data.egress.agents.OccTarget;
import merlin.data.egress.geom.EgressRoom;
import merlin.data.egress.scripting.GotoAction;
import merlin.data.egress.scripting.IBehaviorAction;
import merlin.data.egress.scripting.attractors.Attractor;
import merlin.geom.Geometry;

import thunderheadeng.gui.tool.Tool;

class PointToolsTest {
    @Test
    void placesAnAttractorWithTheDraggedRadius() {
        Ui ui = new Ui();
        EgressRoom room = ui.room(0, 0, 4, 3);
        ui.start("Attractor");
        ui.drag(1, 1, 3, 1);
        Attractor a = ui.all(Attractor.class).get(0);
        Ui.assertAt(a, room, 1, 1);
        // The drag runs from (1,1) to (3,1), a length of 2, so the influence radius is 2.
        assertEquals(2, a.get(Attractor.INFLUENCE_RADIUS).getValue(Geometry.LENGTH_UNIT), 1e-9);
        assertNull(ui.current());
    }

    @Test
    void attractorNeedsARoomAndCancelsOnRight() {
        Ui ui = new Ui();
        ui.room(0, 0, 4, 3);
        Tool tool = ui.start("Attractor");
        ui.move(2, 2);
        // The drag starts at (6,1), outside the 4 by 3 room, so nothing is placed and the tool
        // stays current.
        ui.drag(6, 1, 8, 1);
        assertTrue(ui.all(Attractor.class).isEmpty());
        assertSame(tool, ui.current());
        ui.click(1, 1);
        // A click without a drag still places the attractor, but it sets no radius.
        assertNull(ui.all(Attractor.class).get(0).get(Attractor.INFLUENCE_RADIUS));

        ui.start("Attractor");
        ui.click(MouseEvent.BUTTON3, 2, 2);
        // The right click cancels the second tool, and the attractor from before is the only one
        // left.
        assertEquals(1, ui.all(Attractor.class).size());
        assertNull(ui.current());
    }

    @Test
    void placesAnOccupantTargetFacingTheDrag() {
        Ui ui = new Ui();
        EgressRoom room = ui.room(0, 0, 4, 3);
        Tool tool = ui.start("Occupant target");
        ui.click(6, 1);
        assertTrue(ui.all(OccTarget.class).isEmpty());
        assertSame(tool, ui.current());

        ui.drag(1, 1, 1, 2);
        OccTarget t = ui.all(OccTarget.class).get(0);
        Ui.assertAt(t, room, 1, 1);
        // The drag from (1,1) to (1,2) points along +y, which is π/2 from the +x axis.
        assertEquals(Math.PI / 2, t.get(OccTarget.ORIENT).getValue(Geometry.ANGLE_UNIT), 1e-9);
        assertNull(ui.current());
    }

    @Test
    void placesAGotoWaypoint() {
        Ui ui = new Ui();
        EgressRoom room = ui.room(0, 0, 4, 3);
        ui.start("Goto waypoint");
        ui.drag(1, 1, 1, 2.5);
        GotoAction g = (GotoAction) ui.all(IBehaviorAction.class).get(0);
        Ui.assertAt(g, room, 1, 1);
        // The drag from (1,1) to (1,2.5) has a length of 1.5, and that becomes the arrive radius.
        assertEquals(1.5, g.get(GotoAction.ARRIVE_RADIUS).getValue(Geometry.LENGTH_UNIT), 1e-9);
        assertNull(ui.current());
    }

    @Test
    void gotoWaypointOutsideEveryRoomIsNotCommitted() {
        Ui ui = new Ui();
        ui.room(0, 0, 4, 3);
        Tool tool = ui.start("Goto waypoint");
        ui.move(2, 2);
        // The click at (6,1) lies outside the room, so no action is created and the tool stays
        // current.
        ui.click(6, 1);
        assertTrue(ui.all(IBehaviorAction.class).isEmpty());
        assertSame(tool, ui.current());
        ui.click(MouseEvent.BUTTON3, 2, 2);
        assertNull(ui.current());
    }
}
