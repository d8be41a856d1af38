// Stand-in for the maker's library: a manipulation handle.
package thunderheadeng.geometry.manip;

public interface IHandle {
}
