/*
 * Builds one attractor: setLocation places it in a room through setLoc, and create adds it to the
 * model and then sends COMPLETED, so listeners that hear that key already find it there.
 */
package merlin.builders;

import java.awt.Component;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import merlin.data.MerlinData;
import merlin.data.egress.geom.IEgressOccupiable;
import merlin.data.egress.scripting.attractors.Attractor;

public class AttractorBuilder extends ABuilder {
    /** Sent once the attractor has been added. */
    public static final String COMPLETED = "completed";

    public AttractorBuilder(MerlinData md) {
        super(md, new Attractor());
    }

    public void setLocation(IEgressOccupiable room, Vector3d n, Point3d p) {
        setLoc(room, n, p);
    }

    public void create(Component parent) {
        addToData();
        changed(COMPLETED);
    }
}
