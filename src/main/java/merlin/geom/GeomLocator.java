package merlin.geom;

import merlin.data.MerlinData;
import merlin.data.egress.geom.IEgressOccupiable;

import thunderheadeng.geometry.AABox;
import thunderheadeng.geometry.search.Containment;
import thunderheadeng.geometry.search.IResult;
import thunderheadeng.geometry.search.ITest;
import thunderheadeng.scene3d.geom.IDisplayableGeomSrc;

/**
 * Finds the model's geometry sources by their bounds.
 */
public class GeomLocator {
    private final MerlinData d_data;

    public GeomLocator(MerlinData md) {
        d_data = md;
    }

    /**
     * Marks each source whose bounds pass the test. Only bounds are tested, so the quick option (4)
     * changes nothing.
     */
    public void find(ITest<AABox> test, IResult<IDisplayableGeomSrc> result, int options) {
        // Only occupiable objects in the model's object list are searched; floors are not.
        for (IEgressOccupiable src : d_data.getMembers(IEgressOccupiable.class)) {
            Containment c = test.test(src.getBounds());
            // Sources partly or wholly inside are both marked, each with its containment, so the
            // caller can tell the two apart.
            if (c != Containment.OUTSIDE) {
                result.mark(src, c);
            }
        }
    }
}
