/*
 * Tests the room polygon tool. Each left click adds a vertex, and the status line reports the last
 * fixed point. A right click or Enter closes the polygon into a room. Too few points cancel the
 * tool, and Ctrl+Z and Ctrl+Y undo and redo points. The tool's builder, reached through props, is
 * read to check the test point and the point list while the tool is still running.
 */
package merlin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

import merlin.builders.PolyBuilder;
import merlin.data.egress.geom.EgressRoom;
import merlin.mv.tools.NewPolyTool;

import thunderheadeng.geometry.nmt.Face;

class PolyToolTest {
    @Test
    void drawsARoomThroughTheView() {
        Ui ui = new Ui();
        NewPolyTool tool = (NewPolyTool) ui.start("Room polygon");
        assertEquals("Polygon", tool.toString());
        ui.click(1, 1);
        ui.click(5, 1);
        ui.move(5, 4);
        // Point 2 is the second click, (5,1,0), shown with two decimals. Moving the pointer to
        // (5,4) does not change the status line.
        assertEquals("Polygon - Point 2: (5.00, 1.00, 0.00)", ui.mv.getStatus());
        ui.click(5, 4);
        ui.click(1, 4);
        // The right click closes the four clicked points into a room. Its vertices keep click
        // order, so index 2 is the third click, (5,4).
        ui.click(MouseEvent.BUTTON3, 1, 4);

        EgressRoom room = ui.all(EgressRoom.class).get(0);
        assertEquals("Room 1", room.getName());
        Face face = room.getModel().getFaces().get(0);
        assertEquals(new Vector3d(0, 0, 1), face.plane.normal);
        assertEquals(4, face.verts.length);
        assertEquals(new Point3d(5, 4, 0), face.verts[2]);
        assertNull(ui.current());
    }

    @Test
    void cancelsWithTooFewPointsAndUndoesPoints() {
        Ui ui = new Ui();
        NewPolyTool tool = (NewPolyTool) ui.start("Room polygon");
        PolyBuilder poly = tool.props();
        ui.move(2, 2);
        // A move sets the builder's test point under the pointer, and leaving the view clears it.
        assertEquals(2, poly.getTestPoint().x, 1e-9);
        ui.mouse(MouseEvent.MOUSE_EXITED, 0, 2, 2);
        assertNull(poly.getTestPoint());

        ui.click(1, 1);
        ui.click(2, 1);
        // Undo drops the second of the two points and leaves 1, and redo brings it back to 2.
        ui.key(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
        assertEquals(1, poly.getPoints().size());
        ui.key(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK);
        assertEquals(2, poly.getPoints().size());
        // nothing left to redo: the key is not the tool's
        assertTrue(!tool.consumeKeyEvent(new KeyEvent(ui.view, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK,
                KeyEvent.VK_Y, KeyEvent.CHAR_UNDEFINED)));

        // A right click with only two points is too few for a polygon, so the points are cleared,
        // no room is made and the tool ends.
        ui.click(MouseEvent.BUTTON3, 3, 3);
        assertTrue(poly.getPoints().isEmpty());
        assertTrue(ui.all(EgressRoom.class).isEmpty());
        assertNull(ui.current());
    }

    @Test
    void enterClosesWithoutEndingTheTool() {
        Ui ui = new Ui();
        NewPolyTool tool = (NewPolyTool) ui.start("Room polygon");
        ui.click(0, 0);
        ui.click(3, 0);
        ui.click(3, 3);
        // Enter closes the three-point polygon and commits the room, but the tool stays current
        // for the next one.
        ui.key(KeyEvent.VK_ENTER, 0);
        assertEquals(1, ui.all(EgressRoom.class).size());
        assertTrue(tool.props().isComplete());
        assertEquals(tool, ui.current());
    }
}
