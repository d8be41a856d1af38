package merlin.geom;

import thunderheadeng.geometry.AABox;

/**
 * Model geometry with bounds.
 */
public interface IMerlinGeomSrc {
    /**
     * Bounding box of this source's geometry.
     */
    AABox getBounds();
}
