// Stand-in for the maker's library: the snap of one mouse event.
package thunderheadeng.scene3d.navtools;

import java.util.Collection;
import java.util.List;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

import thunderheadeng.scene3d.picking.IsectInfo;

public class SnapInfo {
    public Point3d referenceSnap;
    public Point2d referenceSnapSc;
    public Collection<IsectInfo> snaps = List.of();
    public Collection<IsectInfo> finalSnaps = List.of();

    public IsectInfo getFinalSnap() {
        return finalSnaps.isEmpty() ? null : finalSnaps.iterator().next();
    }

    public Point3d getFinalSnapLocation() {
        IsectInfo ii = getFinalSnap();
        return ii == null ? null : ii.isectPoint;
    }
}
