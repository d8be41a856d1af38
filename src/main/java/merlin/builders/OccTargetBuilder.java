/*
 * Builds one occupant target, placed in a room through setLoc and added to the model on create.
 */
package merlin.builders;

import java.awt.Component;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import merlin.data.MerlinData;
import merlin.data.egress.agents.OccTarget;
import merlin.data.egress.geom.IEgressOccupiable;
import merlin.geom.Geometry;

import thunderheadeng.units.UnitDouble;

public class OccTargetBuilder extends ABuilder {
    public OccTargetBuilder(MerlinData md) {
        super(md, new OccTarget());
        // Written straight to the object rather than through set, so the default zero angle sends
        // no change to listeners.
        d_obj.set(OccTarget.ORIENT, new UnitDouble(0, Geometry.ANGLE_UNIT));
    }

    public void setLocation(IEgressOccupiable room, Vector3d n, Point3d p) {
        setLoc(room, n, p);
    }

    public void create(Component parent) {
        addToData();
    }
}
