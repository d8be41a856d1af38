/*
 * Sub-interface of IEgressComp that adds no methods.
 */
package merlin.data.egress.geom;

public interface IEgressConnector extends IEgressComp {
}
