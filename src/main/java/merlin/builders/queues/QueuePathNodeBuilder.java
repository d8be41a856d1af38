/*
 * Builder for a queue path node; it has only what AQueueElementBuilder gives.
 */
package merlin.builders.queues;

import merlin.builders.AQueueElementBuilder;
import merlin.data.MerlinData;

public class QueuePathNodeBuilder extends AQueueElementBuilder {
    public QueuePathNodeBuilder(MerlinData md) {
        super(md, "Queue Path Node");
    }
}
