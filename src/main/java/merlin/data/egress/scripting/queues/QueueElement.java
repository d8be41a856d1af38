package merlin.data.egress.scripting.queues;

import java.util.List;

import javax.vecmath.Point3d;

import merlin.data.AMerlinObj;
import merlin.data.PropKey;

/**
 * A queue path node, service or path; a path holds its POINTS.
 */
public class QueueElement extends AMerlinObj implements IQueueElement {
    /**
     * Set only on queue paths; node and service elements leave it null.
     */
    public static final PropKey<List<Point3d>> POINTS = new PropKey<>("Points");

    public QueueElement(String kind) {
        super(kind);
    }
}
