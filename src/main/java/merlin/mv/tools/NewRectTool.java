/*
 * Passes the model view and tool function straight to ANewTwoPointTool and adds no behaviour of
 * its own.
 */
package merlin.mv.tools;

import merlin.builders.ATwoPointBuilder;
import merlin.mv.ModelView;

import thunderheadeng.scene3d.navtools.CursorTool;
import thunderheadeng.scene3d.navtools.IToolFunction;

public class NewRectTool<T extends ATwoPointBuilder> extends ANewTwoPointTool<T> {
    public NewRectTool(ModelView mv, IToolFunction<? extends CursorTool> func) {
        super(mv, func);
    }
}
