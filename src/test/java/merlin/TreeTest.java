/*
 * Tests the model tree view. It checks one row per model object with its name and icon, icon
 * colour showing whether the object is visible, and a red mark for an agent placed outside every
 * room. It also checks renaming through the cell editor and that editing is refused while two rows
 * are selected. The row helper renders a row through the tree's cell renderer, and the pixel
 * helper paints an icon into an image so colours can be compared.
 */
package merlin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.vecmath.Point3d;

import org.junit.jupiter.api.Test;

import merlin.data.egress.agents.EgressAgent;
import merlin.data.egress.geom.EgressRoom;
import merlin.data.egress.scripting.attractors.Attractor;
import merlin.treeview.TreeView;

class TreeTest {
    private static JLabel row(TreeView tree, int i) {
        // The row is rendered as an unselected, collapsed leaf without focus, and the label is
        // returned so its text and icon can be read.
        return (JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree,
                tree.getPathForRow(i).getLastPathComponent(), false, false, true, i, false);
    }

    /** The icon's colour at (x, y). */
    private static int pixel(Icon icon, int x, int y) {
        // The image is 14 by 14 and has no alpha. getRGB still returns an opaque alpha byte, and
        // the mask strips it so colours compare as plain 0xRRGGBB.
        BufferedImage img = new BufferedImage(14, 14, BufferedImage.TYPE_INT_RGB);
        icon.paintIcon(null, img.getGraphics(), 0, 0);
        return img.getRGB(x, y) & 0xffffff;
    }

    @Test
    void listsEachObjectWithItsNameAndIcon() {
        Ui ui = new Ui();
        TreeView tree = ui.app.getTreeView();
        ui.room(0, 0, 4, 3);
        EgressAgent lost = new EgressAgent();
        lost.set(EgressAgent.LOCATION, new Point3d(6, 1, 0));
        ui.md.add(lost);
        Attractor hidden = new Attractor();
        hidden.setVisible(false);
        ui.md.add(hidden);

        // Rows follow the order of adding: the room, the agent, then the attractor.
        assertEquals(3, tree.getRowCount());
        assertEquals("Room 1", row(tree, 0).getText());
        assertEquals("Agent 1", row(tree, 1).getText());
        assertEquals("Attractor 1", row(tree, 2).getText());
        // The hidden attractor's centre colour differs from the visible room's.
        int visible = pixel(row(tree, 0).getIcon(), 5, 5);
        assertFalse(visible == pixel(row(tree, 2).getIcon(), 5, 5));
        // The agent at (6,1) is outside the only room. It shares the room's centre colour but
        // shows red at the top-right pixel (13,1), and the room does not.
        assertEquals(visible, pixel(row(tree, 1).getIcon(), 5, 5));
        assertEquals(0xff0000, pixel(row(tree, 1).getIcon(), 13, 1));
        assertFalse(pixel(row(tree, 0).getIcon(), 13, 1) == 0xff0000);
    }

    @Test
    void renamesThroughTheEditor() {
        Ui ui = new Ui();
        TreeView tree = ui.app.getTreeView();
        EgressRoom room = ui.room(0, 0, 4, 3);
        tree.setSelectionRow(0);
        tree.startEditingAtPath(tree.getPathForRow(0));
        // The editing component is taken as the tree's last child, and the text field as that
        // child's first component.
        JTextField field = (JTextField) ((Container) tree.getComponent(tree.getComponentCount() - 1)).getComponent(0);
        assertEquals("Room 1", field.getText());
        field.setText("Lobby");
        // Stopping the edit writes the text back to the room's name, and the row shows the new
        // name.
        tree.stopEditing();
        assertEquals("Lobby", room.getName());
        assertEquals("Lobby", row(tree, 0).getText());
    }

    @Test
    void twoSelectedNodesAreNotEdited() {
        Ui ui = new Ui();
        TreeView tree = ui.app.getTreeView();
        ui.room(0, 0, 4, 3);
        ui.room(5, 0, 8, 3);
        tree.setSelectionRows(new int[] { 0, 1 });
        // With two rows selected the editor refuses whatever the event, even null, so
        // startEditingAtPath does nothing.
        assertFalse(tree.getCellEditor().isCellEditable(null));
        tree.startEditingAtPath(tree.getPathForRow(0));
        assertFalse(tree.isEditing());
        tree.setSelectionRow(1);
        assertTrue(tree.getCellEditor().isCellEditable(null));
    }
}
