// Stand-in for the maker's library: a memoizing function.
package thunderheadeng.util;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class CachedFunction<T, R> implements Function<T, R> {
    private final Function<? super T, ? extends R> d_f;
    private final Map<T, R> d_cache = new HashMap<>();

    public CachedFunction(Function<? super T, ? extends R> f) {
        d_f = f;
    }

    public R apply(T t) {
        if (d_cache.containsKey(t)) {
            return d_cache.get(t);
        }
        R r = d_f.apply(t);
        d_cache.put(t, r);
        return r;
    }
}
