// Stand-in for the maker's library: source of pick sessions.
package thunderheadeng.scene3d.picking;

public interface IPickRoot {
    IPickSession beginPicking();
}
