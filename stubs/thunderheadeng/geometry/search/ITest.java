// Stand-in for the maker's library: a search test.
package thunderheadeng.geometry.search;

@FunctionalInterface
public interface ITest<T> {
    Containment test(T t);
}
