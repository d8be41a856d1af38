/*
 * Generic builder tool for behavior actions; it only forwards the model view and tool function to
 * MerlinTool.
 */
package merlin.mv.tools.behaviors;

import merlin.builders.ABuilder;
import merlin.mv.ModelView;
import merlin.mv.tools.MerlinTool;

import thunderheadeng.scene3d.navtools.CursorTool;
import thunderheadeng.scene3d.navtools.IToolFunction;

public class BehaviorActionTool<T extends ABuilder> extends MerlinTool<T> {
    public BehaviorActionTool(ModelView mv, IToolFunction<? extends CursorTool> func) {
        super(mv, func);
    }
}
