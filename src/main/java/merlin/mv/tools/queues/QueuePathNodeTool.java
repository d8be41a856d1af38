/*
 * Places a queue path node. The RoomLocFunc stores each picked point, with its room and normal, as
 * the builder's destination. Its commit callback commits and ends the tool only once the builder
 * is valid; otherwise the tool keeps running.
 */
package merlin.mv.tools.queues;

import merlin.builders.queues.QueuePathNodeBuilder;
import merlin.mv.ModelView;
import merlin.mv.tools.RoomLocFunc;

import merlin.geom.Geometry;

import thunderheadeng.units.UnitPoint3D;

public class QueuePathNodeTool extends QueueElementTool<QueuePathNodeBuilder> {

    public QueuePathNodeTool(ModelView mv) {
        super(mv, new RoomLocFunc<QueuePathNodeTool>(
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
