/*
 * Builds tree row decorations. decorateCellRenderer reads an object's name, visibility and errors
 * from its entry point under a data read lock. It then sets the label's text and one of two
 * generated square icons, blue when visible and grey when hidden, with a red corner when errors
 * exist.
 */
package merlin.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.Collection;

import javax.swing.Icon;
import javax.swing.JLabel;

import merlin.data.MerlinData;
import merlin.data.egress.SimError;
import merlin.treeview.TVEntryPoint;
import merlin.treeview.Util;

public class guiUtil {
    /**
     * The object's icons: {visible, hidden}, each with a red corner when there are errors. These
     * placeholders are drawn at once, so repaint is never needed.
     */
    public static Icon[] decorateIcons(MerlinData md, TVEntryPoint<Object> ep, Runnable repaint, Component comp,
            Object obj, Collection<? extends SimError> errors) {
        // Any error at all sets the flag; the number and kind of errors don't change the icon.
        boolean error = !errors.isEmpty();
        return new Icon[] { new Mark(new Color(40, 90, 170), error), new Mark(Color.LIGHT_GRAY, error) };
    }

    /**
     * Sets the renderer's text to the entry point's name and its icon to the decorated form.
     */
    public static void decorateCellRenderer(MerlinData md, Runnable redecorate, Object value, JLabel renderer,
            boolean sel, boolean hasFocus) {
        TVEntryPoint<Object> ep = Util.getEP(value);
        // Values with no entry point, such as the root, leave the renderer's text and icon as they
        // were.
        if (ep == null) {
            return;
        }
        // Every data query runs inside the read lock, and endRead in finally keeps it balanced
        // even if a query throws.
        md.beginRead();
        try {
            renderer.setText(ep.getName(md, value));
            Icon[] icons = decorateIcons(md, ep, redecorate, renderer, value, ep.getErrors(md, value));
            // Index 0 is the visible icon and 1 the hidden one.
            renderer.setIcon(icons[ep.isVisible(md, value) ? 0 : 1]);
        } finally {
            md.endRead();
        }
    }

    private static class Mark implements Icon {
        private final Color d_color;
        private final boolean d_error;

        Mark(Color color, boolean error) {
            d_color = color;
            d_error = error;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(d_color);
            // A 12 by 12 square inset by 1 inside the 14 by 14 icon; the error triangle spans x+7
            // to x+14 and y to y+7 at the top-right corner.
            g.fillRect(x + 1, y + 1, 12, 12);
            if (d_error) {
                g.setColor(Color.RED);
                g.fillPolygon(new int[] { x + 7, x + 14, x + 14 }, new int[] { y, y, y + 7 }, 3);
            }
        }

        @Override
        public int getIconWidth() {
            return 14;
        }

        @Override
        public int getIconHeight() {
            return 14;
        }
    }
}
