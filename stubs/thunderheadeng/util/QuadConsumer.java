// Stand-in for the maker's library: a four-argument consumer.
package thunderheadeng.util;

@FunctionalInterface
public interface QuadConsumer<A, B, C, D> {
    void accept(A a, B b, C c, D d);
}
