// Stand-in for the maker's library: a search result sink.
package thunderheadeng.geometry.search;

@FunctionalInterface
public interface IResult<T> {
    void mark(T obj, Containment c);
}
