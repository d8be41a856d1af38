package merlin.data.egress.geom;

/**
 * Marks a component of the egress geometry.
 */
public interface IEgressComp {
}
