/*
 * Marker interface with no methods; GotoAction implements it.
 */
package merlin.data.egress.scripting;

public interface IBehaviorAction {
}
