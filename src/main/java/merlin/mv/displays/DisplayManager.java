package merlin.mv.displays;

import java.util.function.Predicate;

import merlin.data.IMerlinObj;

/**
 * How the model view draws each object.
 */
public class DisplayManager {
    /** Nothing is drawn as wireframe here. */
    public Predicate<Object> getWireframeTester() {
        return o -> false;
    }

    /** Only geometry outside the egress model is clipped by floor. */
    public boolean isClippedByFloor(Object o) {
        // False for any IMerlinObj; true for everything else, including null.
        return !(o instanceof IMerlinObj);
    }
}
