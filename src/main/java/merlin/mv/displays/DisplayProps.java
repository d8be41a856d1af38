package merlin.mv.displays;

/**
 * Display settings the model view hands to picking.
 */
public class DisplayProps {
    /**
     * Diameter of the agent discs in world length, used both for drawing and for point picking.
     */
    public double agentDiameter = 0.5;
}
