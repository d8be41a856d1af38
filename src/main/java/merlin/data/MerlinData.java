/*
 * Holds the model: the floors, which start with one at elevation 0, the objects and the change
 * listeners. add and rename make their change under the write lock and call the listeners after
 * releasing it; readers bracket their access with beginRead and endRead. getMembers gives a new
 * list of the objects of one type.
 */
package merlin.data;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import merlin.data.egress.Floor;
import merlin.data.egress.Floors;
import merlin.geom.GeomLocation;

/**
 * The egress model: its floors and objects; the root of the model tree.
 */
public class MerlinData implements IMerlinObj {
    public final Floors floors = new Floors();
    public final GeomLocation geomLocation = new GeomLocation(this);

    private final ReentrantReadWriteLock d_lock = new ReentrantReadWriteLock();
    private final List<AMerlinObj> d_objects = new ArrayList<>();
    /**
     * A copy-on-write list, so a listener added while listeners run does not break the loop.
     */
    private final List<Runnable> d_listeners = new CopyOnWriteArrayList<>();

    public MerlinData() {
        floors.add(new Floor(0));
    }

    public void beginRead() {
        d_lock.readLock().lock();
    }

    public void endRead() {
        d_lock.readLock().unlock();
    }

    public boolean isVisible(Object o) {
        return !(o instanceof AMerlinObj) || ((AMerlinObj) o).isVisible();
    }

    public List<AMerlinObj> getObjects() {
        return d_objects;
    }

    public <T> List<T> getMembers(Class<T> c) {
        return d_objects.stream().filter(c::isInstance).map(c::cast).collect(Collectors.toList());
    }

    /**
     * Adds the object named after its kind and count, e.g. the second agent is "Agent 2".
     */
    public void add(AMerlinObj obj) {
        d_lock.writeLock().lock();
        try {
            // With two agents already present, n is 2 and the new one is named "Agent 3".
            long n = d_objects.stream().filter(o -> o.kind.equals(obj.kind)).count();
            obj.setName(obj.kind + " " + (n + 1));
            d_objects.add(obj);
        } finally {
            d_lock.writeLock().unlock();
        }
        // Called outside the lock, so listeners run without the write lock held.
        fireChanged();
    }

    public void rename(AMerlinObj obj, String name) {
        d_lock.writeLock().lock();
        try {
            obj.setName(name);
        } finally {
            d_lock.writeLock().unlock();
        }
        fireChanged();
    }

    public void addListener(Runnable l) {
        d_listeners.add(l);
    }

    private void fireChanged() {
        for (Runnable l : d_listeners) {
            l.run();
        }
    }
}
