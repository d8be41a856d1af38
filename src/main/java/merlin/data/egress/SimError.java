package merlin.data.egress;

/**
 * A problem in the model that stops it from being simulated.
 */
public class SimError {
    /**
     * The problem's description, fixed at creation.
     */
    public final String message;

    public SimError(String message) {
        this.message = message;
    }
}
