/*
 * Runs the real app for tests: it builds a data model and the app around it, takes the app's model
 * view, 3D view and tool bar, then plays mouse and key events as a user would. Points are world x
 * and y on the z=0 plane, projected to screen pixels by the view before each event is sent. A test
 * calls start with a button's text, then uses move, click, drag and key, and reads the results
 * through all and current.
 */
package merlin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JToolBar;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

import merlin.data.AMerlinObj;
import merlin.data.MerlinData;
import merlin.data.egress.geom.EgressRoom;
import merlin.mv.ModelView;

import thunderheadeng.gui.tool.Tool;
import thunderheadeng.scene3d.View3D;

/**
 * The running program for a test: the app's own wiring, its tool bar, and a user's mouse and keys.
 */
class Ui {
    /**
     * Field initialisers run in order, so each field can read the ones above it. The app wraps md,
     * the model view comes from the app, and the 3D view comes from the model view.
     */
    final MerlinData md = new MerlinData();
    final MerlinApp app = new MerlinApp(md);
    final ModelView mv = app.getModelView();
    final View3D view = mv.getMainView();
    final JToolBar bar = app.createToolBar();

    /** Presses the tool bar button and returns the tool it made current. */
    Tool start(String button) {
        // Every button whose text matches is clicked. With no match nothing happens, and whatever
        // tool is current, possibly null, is returned.
        for (Component c : bar.getComponents()) {
            if (((AbstractButton) c).getText().equals(button)) {
                ((AbstractButton) c).doClick();
            }
        }
        return current();
    }

    Tool current() {
        return mv.getTools().getCurrentTool();
    }

    EgressRoom room(double x0, double y0, double x1, double y1) {
        // The corners go (x0,y0), (x1,y0), (x1,y1), (x0,y1). For example, room(0,0,4,3) is the 4
        // by 3 rectangle at the origin, and the tests' point (6,1) lies outside it.
        EgressRoom r = new EgressRoom(List.of(new Point2d(x0, y0), new Point2d(x1, y0), new Point2d(x1, y1),
                new Point2d(x0, y1)), 0);
        md.add(r);
        return r;
    }

    void mouse(int id, int button, double x, double y) {
        // The world point is projected and rounded to whole pixels, so very close points can land
        // on the same pixel.
        Point3d s = view.worldToScreen(new Point3d(x, y, 0));
        // Only drags carry the held left button, and only as a modifier. Moves and drags report no
        // button.
        int mods = id == MouseEvent.MOUSE_DRAGGED ? InputEvent.BUTTON1_DOWN_MASK : 0;
        view.dispatchEvent(new MouseEvent(view, id, 0, mods, (int) Math.round(s.x), (int) Math.round(s.y), 1, false,
                id == MouseEvent.MOUSE_DRAGGED || id == MouseEvent.MOUSE_MOVED ? MouseEvent.NOBUTTON : button));
    }

    void move(double x, double y) {
        mouse(MouseEvent.MOUSE_MOVED, 0, x, y);
    }

    void click(int button, double x, double y) {
        // Only press and release are sent, never MOUSE_CLICKED, so tools must act on those two
        // events.
        mouse(MouseEvent.MOUSE_PRESSED, button, x, y);
        mouse(MouseEvent.MOUSE_RELEASED, button, x, y);
    }

    void click(double x, double y) {
        // Moving first lets a tool update its hover state, such as the room under the pointer,
        // before the press.
        move(x, y);
        click(MouseEvent.BUTTON1, x, y);
    }

    void press(double x, double y) {
        move(x, y);
        mouse(MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, x, y);
    }

    void dragTo(double x, double y) {
        mouse(MouseEvent.MOUSE_DRAGGED, 0, x, y);
    }

    /** A left drag from the first point to the second, passing the midpoint. */
    void drag(double x0, double y0, double x1, double y1) {
        press(x0, y0);
        // For example, drag(1,1,3,1) presses at (1,1), drags through (2,1) to (3,1) and releases
        // at (3,1).
        dragTo((x0 + x1) / 2, (y0 + y1) / 2);
        dragTo(x1, y1);
        mouse(MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, x1, y1);
    }

    void key(int code, int modifiers) {
        // Each key listener on the view gets keyPressed directly, whatever has focus. No typed or
        // released event follows.
        KeyEvent e = new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener l : view.getKeyListeners()) {
            l.keyPressed(e);
        }
    }

    <T> List<T> all(Class<T> c) {
        return md.getMembers(c);
    }

    /** The object stands at (x, y, 0) in the room. */
    static void assertAt(AMerlinObj o, Object room, double x, double y) {
        assertSame(room, o.get(AMerlinObj.ROOM));
        assertEquals(new Point3d(x, y, 0), o.get(AMerlinObj.LOCATION));
    }
}
