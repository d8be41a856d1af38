package merlin.data;

/**
 * Marks an object of the egress model.
 */
public interface IMerlinObj {
}
