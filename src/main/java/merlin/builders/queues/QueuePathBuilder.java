/*
 * Builds a queue path: setTempLocation moves the pending location, commitLoc appends a copy of it
 * to the point list, and the path counts as valid once it has two points.
 */
package merlin.builders.queues;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import merlin.builders.AQueueElementBuilder;
import merlin.data.AMerlinObj;
import merlin.data.MerlinData;
import merlin.data.egress.geom.IEgressOccupiable;
import merlin.data.egress.scripting.queues.QueueElement;

import thunderheadeng.units.UnitPoint3D;

/**
 * Builds a queue path point by point: the pending point follows the mouse until commitLoc appends it.
 */
public class QueuePathBuilder extends AQueueElementBuilder {
    private final List<Point3d> d_points = new ArrayList<>();

    public QueuePathBuilder(MerlinData md) {
        super(md, "Queue Path");
        // The element holds this same list, so points appended later show in it without another
        // set.
        d_obj.set(QueueElement.POINTS, d_points);
    }

    public void setTempLocation(UnitPoint3D loc, IEgressOccupiable room, Vector3d n) {
        setDestination(loc, room, n);
    }

    public void commitLoc() {
        Point3d p = get(AMerlinObj.LOCATION);
        if (p != null) {
            // Copied so that later moves of the pending location leave committed points as they
            // are.
            d_points.add(new Point3d(p));
            changed(QueueElement.POINTS);
        }
    }

    @Override
    public boolean isValid() {
        return d_points.size() >= 2;
    }
}
