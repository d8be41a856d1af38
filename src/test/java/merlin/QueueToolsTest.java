/*
 * Tests the queue tools. The node and service tools commit a single click, but only inside a room,
 * and then end. The path tool collects clicked points, inside or outside rooms, and commits them
 * on a right click once it has more than one. Starting another tool cancels the running builder
 * exactly once and commits nothing.
 */
package merlin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Set;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

import merlin.builders.AQueueElementBuilder;
import merlin.data.AMerlinObj;
import merlin.data.egress.geom.EgressRoom;
import merlin.data.egress.scripting.queues.QueueElement;
import merlin.mv.tools.queues.QueueElementTool;
import merlin.mv.tools.queues.QueuePathTool;

import thunderheadeng.gui.tool.Tool;

class QueueToolsTest {
    @Test
    void nodeAndServiceCommitInARoomOnly() {
        Ui ui = new Ui();
        EgressRoom room = ui.room(0, 0, 4, 3);
        for (String button : List.of("Queue path node", "Queue service")) {
            Tool tool = ui.start(button);
            // The click at (6,1) is outside the room, so it is ignored and the same tool stays
            // current. The click at (2,1) then commits the element and ends the tool.
            ui.click(6, 1);
            assertSame(tool, ui.current());
            ui.click(2, 1);
            assertNull(ui.current());
        }
        List<QueueElement> added = ui.all(QueueElement.class);
        // The kinds come back in the order the elements were made.
        assertEquals(List.of("Queue Path Node", "Queue Service"), List.of(added.get(0).kind, added.get(1).kind));
        Ui.assertAt(added.get(1), room, 2, 1);
    }

    @Test
    void pathTakesClickedPointsAndCommitsOnRight() {
        Ui ui = new Ui();
        EgressRoom room = ui.room(0, 0, 4, 3);
        QueuePathTool tool = (QueuePathTool) ui.start("Queue path");
        ui.move(1, 1);
        // Moving the pointer over the room puts that room into the builder before any click.
        assertSame(room, tool.props().get(AMerlinObj.ROOM));
        ui.click(1, 1);
        // A right click after one point does not commit, and the tool stays current.
        ui.click(MouseEvent.BUTTON3, 1, 1);
        assertSame(tool, ui.current());

        ui.move(6, 1);
        assertNull(tool.props().get(AMerlinObj.ROOM));
        // Outside every room the room entry is cleared, but the normal stays pointing up.
        assertEquals(new Vector3d(0, 0, 1), tool.props().get(AMerlinObj.ROOM_NORMAL));
        ui.click(6, 1);
        ui.click(MouseEvent.BUTTON3, 6, 1);
        QueueElement path = ui.all(QueueElement.class).get(0);
        // Both points are kept in click order, including (6,1,0), which lies outside the room.
        assertEquals(List.of(new Point3d(1, 1, 0), new Point3d(6, 1, 0)), path.get(QueueElement.POINTS));
        assertNull(ui.current());
    }

    @Test
    void anotherToolCancelsTheBuilderOnce() {
        Ui ui = new Ui();
        QueueElementTool<?> tool = (QueueElementTool<?>) ui.start("Queue path node");
        int[] cancels = { 0 };
        // This counts only the notifications whose changed keys include CANCELLED, so each
        // cancellation adds 1.
        tool.props().addListener(keys -> cancels[0] += ((Set<?>) keys).contains(AQueueElementBuilder.CANCELLED) ? 1 : 0);
        Tool next = ui.start("Queue service");
        // Exactly one cancellation: the old tool is no longer active, and the new one is current.
        assertEquals(1, cancels[0]);
        assertFalse(tool.isActive());
        assertSame(next, ui.current());
        assertTrue(ui.all(QueueElement.class).isEmpty());
    }
}
