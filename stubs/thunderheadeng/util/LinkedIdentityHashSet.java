// Stand-in for the maker's library: an insertion-ordered identity set.
package thunderheadeng.util;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LinkedIdentityHashSet<T> extends AbstractSet<T> {
    private final List<T> d_list = new ArrayList<>();
    private final Map<T, Boolean> d_map = new IdentityHashMap<>();

    public boolean add(T t) {
        if (d_map.put(t, Boolean.TRUE) != null) {
            return false;
        }
        return d_list.add(t);
    }

    public boolean contains(Object o) {
        return d_map.containsKey(o);
    }

    public Iterator<T> iterator() {
        return d_list.iterator();
    }

    public int size() {
        return d_list.size();
    }
}
