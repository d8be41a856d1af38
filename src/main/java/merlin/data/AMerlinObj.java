/*
 * Base of the model objects: each has a kind fixed at construction, a name that MerlinData sets on
 * add, a visible flag that starts true, and a map of values by typed key.
 */
package merlin.data;

import java.util.HashMap;
import java.util.Map;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import merlin.data.egress.geom.IEgressOccupiable;

/**
 * Base of the model objects: a name, a visible flag and typed values.
 */
public abstract class AMerlinObj implements IMerlinObj {
    public static final PropKey<Point3d> LOCATION = new PropKey<>("Location");
    public static final PropKey<Vector3d> ROOM_NORMAL = new PropKey<>("Room normal");
    public static final PropKey<IEgressOccupiable> ROOM = new PropKey<>("Room");

    /** First word of the names MerlinData gives, e.g. "Room" for "Room 1". */
    public final String kind;
    private String d_name;
    private boolean d_visible = true;
    /**
     * PropKey does not override equals, so a value is found only with the very key object it was
     * set with, such as the static keys here.
     */
    private final Map<PropKey<?>, Object> d_values = new HashMap<>();

    protected AMerlinObj(String kind) {
        this.kind = kind;
    }

    public String getName() {
        return d_name;
    }

    public void setName(String name) {
        d_name = name;
    }

    public boolean isVisible() {
        return d_visible;
    }

    public void setVisible(boolean visible) {
        d_visible = visible;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(PropKey<T> key) {
        // A key that was never set gives null.
        return (T) d_values.get(key);
    }

    public <T> void set(PropKey<T> key, T value) {
        d_values.put(key, value);
    }
}
