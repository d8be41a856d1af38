// Stand-in for the maker's library: constraint applied to snaps.
package thunderheadeng.scene3d.picking;

import java.util.Collection;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import thunderheadeng.util.Pair;

public interface ISnapConstraint {
    Pair<Point3d, Collection<IsectInfo>> snapRay(Runnable validateProgress, Point3d rayBegin, Vector3d rayDir);

    Collection<IsectInfo> snapPoint(Runnable validateProgress, Point3d p);

    Collection<IsectInfo> snapPoint(Runnable validateProgress, Collection<IsectInfo> snaps, Vector3d projectionDir);

    ISnapConstraint transform(Matrix4d xform);
}
