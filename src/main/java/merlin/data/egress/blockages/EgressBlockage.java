/*
 * Blockage type with no fields or methods.
 */
package merlin.data.egress.blockages;

public class EgressBlockage {
}
