/*
 * Builder for a queue service; it has only what AQueueElementBuilder gives.
 */
package merlin.builders.queues;

import merlin.builders.AQueueElementBuilder;
import merlin.data.MerlinData;

public class QueueServiceBuilder extends AQueueElementBuilder {
    public QueueServiceBuilder(MerlinData md) {
        super(md, "Queue Service");
    }
}
