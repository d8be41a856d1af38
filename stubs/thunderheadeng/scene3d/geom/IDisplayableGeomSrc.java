// Stand-in for the maker's library: geometry shown in a view.
package thunderheadeng.scene3d.geom;

public interface IDisplayableGeomSrc {
}
