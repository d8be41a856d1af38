/*
 * Places a queue service point. Each picked point, with its room and normal, becomes the builder's
 * destination. The commit callback commits and finishes only when the builder reports itself
 * valid; otherwise the tool stays active.
 */
package merlin.mv.tools.queues;

import merlin.builders.queues.QueueServiceBuilder;
import merlin.mv.ModelView;
import merlin.mv.tools.RoomLocFunc;

import merlin.geom.Geometry;

import thunderheadeng.units.UnitPoint3D;

public class QueueServiceTool extends QueueElementTool<QueueServiceBuilder> {

    public QueueServiceTool(ModelView mv) {
        super(mv, new RoomLocFunc<QueueServiceTool>(
                (t,r,n,p) -> t.props().setDestination(
                        new UnitPoint3D(p, Geometry.LENGTH_UNIT),
                        r,
                        n
                ),
                (t,c) -> {
                    if (t.props().isValid()) {
                        t.props().commit(c);
                        t.finish();
                    }
                }
        ));
        clearSnapInfo();
    }
}
