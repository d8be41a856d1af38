/*
 * Gives Ctrl key strokes for shortcut ids: each Shortcut pairs an id with a key code, and the
 * helper looks up the stroke for an id.
 */
package merlin.actions;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import thunderheadeng.gui.dialogs.CustomKeyAcceleratorDlg;

/**
 * The program's keyboard shortcuts.
 */
public class MerlinActionMap {
    public enum Shortcut {
        UNDO("undo", KeyEvent.VK_Z), REDO("redo", KeyEvent.VK_Y);

        public final String key;
        private final KeyStroke d_stroke;

        Shortcut(String key, int keyCode) {
            this.key = key;
            // Ctrl is the only modifier, so UNDO is Ctrl+Z and REDO is Ctrl+Y.
            d_stroke = KeyStroke.getKeyStroke(keyCode, InputEvent.CTRL_DOWN_MASK);
        }
    }

    public static class MerlinCustomUIHelper implements CustomKeyAcceleratorDlg.ICustomKeyUIHelper {
        @Override
        public KeyStroke getKeyStrokeForID(String id) {
            // A linear search of the ids; an unknown id gives null.
            for (Shortcut s : Shortcut.values()) {
                if (s.key.equals(id)) {
                    return s.d_stroke;
                }
            }
            return null;
        }
    }
}
