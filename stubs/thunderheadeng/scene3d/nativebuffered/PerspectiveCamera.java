// Stand-in for the maker's library: perspective camera type.
package thunderheadeng.scene3d.nativebuffered;

public class PerspectiveCamera extends Camera {
}
