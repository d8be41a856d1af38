/*
 * An IEgressComp with no fields or methods of its own.
 */
package merlin.data.egress.geom;

public class EgressCorridor implements IEgressComp {
}
