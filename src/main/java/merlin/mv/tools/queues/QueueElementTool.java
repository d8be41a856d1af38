/*
 * Base for tools that build one queue element, tying the tool's life to its builder. Cancelling
 * the tool cancels the builder, and a builder that reports being cancelled or committed ends the
 * tool.
 */
package merlin.mv.tools.queues;

import merlin.builders.AQueueElementBuilder;
import merlin.mv.ModelView;
import merlin.mv.tools.MerlinTool;

import thunderheadeng.scene3d.navtools.CursorTool;
import thunderheadeng.scene3d.navtools.IToolFunction;

public class QueueElementTool<T extends AQueueElementBuilder> extends MerlinTool<T> {

    public QueueElementTool(ModelView mv) {
        super(mv);
    }

    public QueueElementTool(ModelView mv, IToolFunction<? extends CursorTool> func) {
        super(mv, func);
    }

    @Override
    public boolean cancel() {
        props().cancel();
        return super.cancel();
    }

    @Override
    protected void propsChanged(T props, Object arg) {
        if (props.aPropChanged(AQueueElementBuilder.CANCELLED)) {
            // Calls super.cancel rather than cancel, so the builder, already cancelled, is not
            // cancelled a second time.
            super.cancel();
        } else if (props.aPropChanged(AQueueElementBuilder.COMMITTED)) {
            finish();
        }
    }

}
