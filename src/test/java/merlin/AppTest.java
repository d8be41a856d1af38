/*
 * Smoke test of the assembled app. Checks the tool bar's button order, the default floor at
 * elevation 0 and visible, and that a downward ray at (1,1) picks a new room. Also checks that the
 * tree row shows the room's default name, and that the model view paints into an image without
 * throwing.
 */
package merlin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

import merlin.data.egress.Floor;
import merlin.data.egress.geom.EgressRoom;
import merlin.treeview.CellRenderer;

import thunderheadeng.scene3d.picking.DefaultFilter;

class AppTest {
    @Test
    void startsWithTheToolsAFloorAPickingViewAndATree() {
        Ui ui = new Ui();
        List<String> buttons = new ArrayList<>();
        for (Component c : ui.bar.getComponents()) {
            buttons.add(((AbstractButton) c).getText());
        }
        assertEquals(List.of("Room polygon", "Agent", "Agents in rectangle", "Attractor", "Occupant target",
                "Goto waypoint", "Queue path node", "Queue service", "Queue path"), buttons);
        Floor floor = ui.md.floors.getMembers(Floor.class).get(0);
        assertEquals(List.of(0.0, true), List.of(floor.elevation, floor.isVisible()));

        EgressRoom room = ui.room(0, 0, 4, 3);
        // A ray from z 10 straight down hits the room first.
        assertSame(room, ui.view.pick(new Point3d(1, 1, 10), new Vector3d(0, 0, -1), new DefaultFilter()).get(0).obj);

        CellRenderer renderer = (CellRenderer) ui.app.getTreeView().getCellRenderer();
        JLabel row = (JLabel) renderer.getTreeCellRendererComponent(ui.app.getTreeView(), room, false, false, true, 0,
                false);
        assertEquals("Room 1", row.getText());

        // Size and layout come first so painting has a nonzero area.
        ui.mv.setSize(800, 600);
        ui.mv.doLayout();
        ui.mv.paint(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB).createGraphics());
    }
}
