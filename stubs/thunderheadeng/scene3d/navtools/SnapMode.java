// Stand-in for the maker's library: snapping mode of a tool.
package thunderheadeng.scene3d.navtools;

public enum SnapMode {
    FILTERED_TWO_PASS
}
