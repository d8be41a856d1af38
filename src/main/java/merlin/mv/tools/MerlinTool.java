/*
 * Base for model view tools that edit through a builder. setProps stores the builder and registers
 * a listener, so each builder change repaints the surface. Each repaint also pushes the tool's
 * status message to the model view's status line.
 */
package merlin.mv.tools;

import javax.vecmath.Point3d;

import merlin.builders.ABuilder;
import merlin.mv.ModelView;

import thunderheadeng.scene3d.navtools.AToolFunction;
import thunderheadeng.scene3d.navtools.CursorTool;
import thunderheadeng.scene3d.navtools.IToolFunction;
import thunderheadeng.scene3d.navtools.SnapInfo;

/**
 * A model view tool that edits through a builder and hears of its changes.
 */
public class MerlinTool<T extends ABuilder> extends CursorTool {
    protected final ModelView d_mv;
    private T d_props;

    public MerlinTool(ModelView mv) {
        this(mv, new AToolFunction<CursorTool>() {
        });
    }

    public MerlinTool(ModelView mv, IToolFunction<? extends CursorTool> func) {
        super(mv.getMainView(), func);
        d_mv = mv;
    }

    public T props() {
        return d_props;
    }

    public void setProps(T props) {
        d_props = props;
        // The listener captures this builder, so propsChanged receives it along with the change
        // argument.
        props.addListener(arg -> propsChanged(props, arg));
    }

    protected void propsChanged(T props, Object arg) {
        repaintSurface();
    }

    protected String getStatusMessage() {
        // Null makes setStatus show a blank status line.
        return null;
    }

    @Override
    public void repaintSurface() {
        super.repaintSurface();
        d_mv.setStatus(getStatusMessage());
    }

    /**
     * The final snap's point, else the reference snap.
     */
    protected static Point3d snapLocation(SnapInfo s) {
        Point3d p = s.getFinalSnapLocation();
        // Falls back to the reference snap when there is no final snap location.
        return p != null ? p : s.referenceSnap;
    }
}
