// Stand-in for the maker's library: receiver of box-picked objects.
package thunderheadeng.scene3d.picking;

public interface IBoxCollector {
    void add(Object o);
}
