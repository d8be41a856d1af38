// Stand-in for the maker's library: pick hit filter by object type.
package thunderheadeng.scene3d.picking;

public class DefaultFilter implements IIsectFilter {
    private final Class[] d_types;

    public DefaultFilter() {
        this(null);
    }

    public DefaultFilter(Class[] types) {
        d_types = types;
    }

    @Override
    public boolean accept(IsectInfo ii) {
        if (d_types == null) {
            return true;
        }
        for (Class c : d_types) {
            if (c.isInstance(ii.obj)) {
                return true;
            }
        }
        return false;
    }
}
