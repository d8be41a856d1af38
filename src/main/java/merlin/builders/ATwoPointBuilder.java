/*
 * Base for builders driven by two corner points; it holds no pending object and reports each new
 * pair with a null key.
 */
package merlin.builders;

import java.awt.Component;

import javax.vecmath.Point3d;

import merlin.data.MerlinData;

/**
 * Builds from the two corners of a dragged rectangle.
 */
public abstract class ATwoPointBuilder extends ABuilder {
    protected Point3d d_p0;
    protected Point3d d_p1;

    protected ATwoPointBuilder(MerlinData md) {
        super(md, null);
    }

    public void setPoints(Point3d p0, Point3d p1) {
        d_p0 = p0;
        d_p1 = p1;
        changed(null);
    }

    /**
     * Clearing both points sends a change too.
     */
    public void reset() {
        setPoints(null, null);
    }

    public abstract void create(Component parent);
}
