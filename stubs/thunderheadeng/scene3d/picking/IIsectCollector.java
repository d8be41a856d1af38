// Stand-in for the maker's library: receiver of pick hits.
package thunderheadeng.scene3d.picking;

public interface IIsectCollector {
    void add(IsectInfo ii);
}
