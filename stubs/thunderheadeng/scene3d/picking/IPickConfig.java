// Stand-in for the maker's library: one searchable part of a pick session.
package thunderheadeng.scene3d.picking;

import thunderheadeng.geometry.AABox;
import thunderheadeng.geometry.ConvexHull;
import thunderheadeng.geometry.search.IResult;
import thunderheadeng.geometry.search.ITest;

public interface IPickConfig {
    ConvexHull getClippingRegion();

    void find(ITest<AABox> test, IResult<IPickable> result, boolean quick);
}
