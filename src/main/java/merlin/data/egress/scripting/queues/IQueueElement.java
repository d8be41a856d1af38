/*
 * Marker interface with no methods; QueueElement implements it.
 */
package merlin.data.egress.scripting.queues;

public interface IQueueElement {
}
