package merlin.treeview;

import merlin.data.AMerlinObj;

public class Util {
    /**
     * One shared entry point serves every model object.
     */
    private static final TVEntryPoint<Object> OBJ_EP = new TVEntryPoint<>();

    /**
     * The entry point of a model object; null for the root.
     */
    public static TVEntryPoint<Object> getEP(Object o) {
        return o instanceof AMerlinObj ? OBJ_EP : null;
    }
}
