package merlin.mv.tools;

import java.awt.event.MouseEvent;

import merlin.builders.ATwoPointBuilder;
import merlin.mv.ModelView;

import thunderheadeng.scene3d.navtools.AToolFunction;
import thunderheadeng.scene3d.navtools.CursorTool;
import thunderheadeng.scene3d.navtools.IToolFunction;

/**
 * A tool that builds from the press point and the drag point.
 */
public class ANewTwoPointTool<T extends ATwoPointBuilder> extends MerlinTool<T> {
    public ANewTwoPointTool(ModelView mv, IToolFunction<? extends CursorTool> func) {
        super(mv, func);
    }

    /**
     * The press sets P0; a drag updates the builder's two points; a left release creates.
     */
    public static class Func<T extends ATwoPointBuilder> extends AToolFunction<ANewTwoPointTool<T>> {
        @Override
        public void mouseDragged(ANewTwoPointTool<T> tool, MouseEvent e) {
            // Both points are snapped: P0 is the press and P1 the latest mouse position.
            tool.props().setPoints(snapLocation(tool.getP0()), snapLocation(tool.getP1()));
        }

        @Override
        public void mouseReleased(ANewTwoPointTool<T> tool, MouseEvent e) {
            if (e.getButton() == MouseEvent.BUTTON1) {
                // The release first repeats the drag update, so the builder holds the release
                // point even if no drag event arrived there.
                mouseDragged(tool, e);
                // Only a left release creates; other buttons do nothing here.
                tool.props().create(e.getComponent());
            }
        }
    }
}
