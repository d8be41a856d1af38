// Stand-in for the maker's library: a planar face.
package thunderheadeng.geometry.objs;

import javax.vecmath.Point3d;

import thunderheadeng.geometry.Plane3d;

public interface IFace {
    Plane3d getPlane();

    Point3d[] getVerts();
}
