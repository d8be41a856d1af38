// Stand-in for the maker's library: result of a containment test.
package thunderheadeng.geometry.search;

public enum Containment {
    OUTSIDE, INTERSECTS
}
