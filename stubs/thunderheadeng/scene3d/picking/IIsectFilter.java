// Stand-in for the maker's library: pick hit filter.
package thunderheadeng.scene3d.picking;

public interface IIsectFilter {
    boolean accept(IsectInfo ii);
}
