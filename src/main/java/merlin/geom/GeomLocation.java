package merlin.geom;

import merlin.data.MerlinData;

/**
 * Where the model's geometry is looked up.
 */
public class GeomLocation {
    private final GeomLocator d_locator;

    public GeomLocation(MerlinData md) {
        // One locator per model, created with the model and kept for its life.
        d_locator = new GeomLocator(md);
    }

    public GeomLocator getLocator() {
        return d_locator;
    }
}
