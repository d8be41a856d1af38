// Stand-in for the maker's library: object that can be hit by picking.
package thunderheadeng.scene3d.picking;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import merlin.mv.displays.DisplayProps;

import thunderheadeng.geometry.AABox;
import thunderheadeng.geometry.ConvexHull;
import thunderheadeng.geometry.search.ITest;

public interface IPickable {
    void pickPoints(IIsectCollector result, IIsectFilter filter, Point3d rayBegin, Vector3d rayDirN, double maxDist,
            ITest<AABox> tester, DisplayProps props);

    void pickBox(IBoxCollector result, IIsectFilter filter, ConvexHull region, DisplayProps props);
}
