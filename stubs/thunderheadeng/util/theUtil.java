// Stand-in for the maker's library: collection helpers.
package thunderheadeng.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public final class theUtil {
    @SuppressWarnings("unchecked")
    public static <T> T[] toArray(List<? extends T> list, Class<T> cls) {
        return list.toArray((T[]) Array.newInstance(cls, list.size()));
    }

    public static <T, R> List<R> map(Collection<T> c, Function<? super T, ? extends R> f) {
        List<R> out = new ArrayList<>();
        for (T t : c) {
            out.add(f.apply(t));
        }
        return out;
    }

    public static <T> List<T> filter(Collection<T> c, Predicate<? super T> p) {
        List<T> out = new ArrayList<>();
        for (T t : c) {
            if (p.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    public static <T> List<T> preFilter(Collection<?> c, Class<T> cls, Predicate<? super T> p) {
        List<T> out = new ArrayList<>();
        for (Object o : c) {
            if (cls.isInstance(o) && p.test(cls.cast(o))) {
                out.add(cls.cast(o));
            }
        }
        return out;
    }
}
