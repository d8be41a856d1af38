/*
 * Base of the builders that the tools drive: it holds the model and a pending object, writes typed
 * values into that object and reports each change to listeners as a set of changed keys. pause and
 * resume nest through a counter. While the counter is above zero, changed only records keys, and
 * the resume that brings it back to zero sends them together.
 */
package merlin.builders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import merlin.data.AMerlinObj;
import merlin.data.MerlinData;
import merlin.data.PropKey;
import merlin.data.egress.geom.IEgressOccupiable;

/**
 * Holds the object a tool is building and tells the tool of each change. Changes made while paused
 * are sent once on resume.
 */
public abstract class ABuilder {
    private final MerlinData d_data;
    /** The pending object; null for builders that hold none. */
    protected AMerlinObj d_obj;
    private final List<Consumer<Object>> d_listeners = new ArrayList<>();
    /**
     * Keys waiting to be sent; a repeated key is kept once, in first-seen order.
     */
    private final Set<Object> d_pending = new LinkedHashSet<>();
    private Set<Object> d_sending = Collections.emptySet();
    private int d_paused = 0;

    protected ABuilder(MerlinData md, AMerlinObj obj) {
        d_data = md;
        d_obj = obj;
    }

    public MerlinData getData() {
        return d_data;
    }

    public AMerlinObj getPending() {
        return d_obj;
    }

    public void addListener(Consumer<Object> l) {
        d_listeners.add(l);
    }

    public void pause() {
        ++d_paused;
    }

    public void resume() {
        if (--d_paused == 0) {
            fire();
        }
    }

    /**
     * True while the change being sent holds key.
     */
    public boolean aPropChanged(Object key) {
        return d_sending.contains(key);
    }

    public <T> T get(PropKey<T> key) {
        return d_obj.get(key);
    }

    public <T> void set(PropKey<T> key, T value) {
        d_obj.set(key, value);
        changed(key);
    }

    public boolean isValid() {
        return d_obj.get(AMerlinObj.ROOM) != null;
    }

    protected void setLoc(IEgressOccupiable room, Vector3d n, Point3d p) {
        // Paused so that ROOM, ROOM_NORMAL and LOCATION reach listeners as one set of three keys;
        // n and p are copied, so later changes to the caller's objects do not reach the pending
        // one.
        pause();
        set(AMerlinObj.ROOM, room);
        set(AMerlinObj.ROOM_NORMAL, new Vector3d(n));
        set(AMerlinObj.LOCATION, new Point3d(p));
        resume();
    }

    protected void addToData() {
        d_data.add(d_obj);
    }

    protected void changed(Object key) {
        d_pending.add(key);
        if (d_paused == 0) {
            fire();
        }
    }

    private void fire() {
        if (d_pending.isEmpty()) {
            return;
        }
        // The outer set is saved and restored in finally, so a send started from inside a listener
        // gets its own set, and aPropChanged answers for the outer send again afterwards, even if
        // a listener throws.
        Set<Object> outer = d_sending;
        d_sending = new LinkedHashSet<>(d_pending);
        d_pending.clear();
        try {
            for (Consumer<Object> l : d_listeners) {
                l.accept(d_sending);
            }
        } finally {
            d_sending = outer;
        }
    }
}
