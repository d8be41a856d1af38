// Stand-in for the maker's library: one picking pass over a scene.
package thunderheadeng.scene3d.picking;

import java.util.function.Supplier;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import merlin.data.MerlinData;

import thunderheadeng.geometry.AABox;
import thunderheadeng.geometry.ConvexHull;
import thunderheadeng.geometry.search.IResult;
import thunderheadeng.geometry.search.ITest;
import thunderheadeng.scene3d.nativebuffered.Camera;

public interface IPickSession {
    boolean isActive();

    void begin();

    void end();

    IPickConfig[] getPickConfigs();

    boolean isVisible(IPickConfig config, Object o);

    boolean isWireframe(IPickConfig config, Object o);

    boolean isOcclusionTarget(Object o, boolean occludeGuides);

    boolean isOcclusionSource(Object o);

    int compare(Object o1, Object o2);

    boolean isFloorFilteredGeom(MerlinData md, Object object);

    void pickPoints(IPickable obj, IIsectCollector result, IIsectFilter filter, Point3d rayBegin, Vector3d rayDirN,
            double maxDist, ITest<AABox> tester);

    void pickBox(IPickable obj, IBoxCollector result, IIsectFilter filter, ConvexHull region);

    static void findAdditionalSnaps(ITest<AABox> test, IResult<IPickable> result, Camera camera, boolean manipulating,
            Supplier<?> angledSnapBasis) {
        // This view has no snap guides, so there is nothing to mark.
    }
}
