/*
 * Shared builder for queue elements: it holds a QueueElement of the given kind, places it from a
 * unit point converted to the program's length unit, and tells listeners of cancel and commit
 * through the CANCELLED and COMMITTED keys.
 */
package merlin.builders;

import java.awt.Component;

import javax.vecmath.Vector3d;

import merlin.data.MerlinData;
import merlin.data.egress.geom.IEgressOccupiable;
import merlin.data.egress.scripting.queues.QueueElement;
import merlin.geom.Geometry;

import thunderheadeng.units.UnitPoint3D;

public abstract class AQueueElementBuilder extends ABuilder {
    public static final String CANCELLED = "cancelled";
    public static final String COMMITTED = "committed";

    protected AQueueElementBuilder(MerlinData md, String kind) {
        super(md, new QueueElement(kind));
    }

    public void setDestination(UnitPoint3D dest, IEgressOccupiable room, Vector3d n) {
        setLoc(room, n, dest.getPoint3dValue(Geometry.LENGTH_UNIT));
    }

    public void cancel() {
        changed(CANCELLED);
    }

    public void commit(Component parent) {
        // Added before COMMITTED is sent, so listeners already find it in the model.
        addToData();
        changed(COMMITTED);
    }
}
