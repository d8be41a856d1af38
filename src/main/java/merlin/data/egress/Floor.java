/*
 * A floor: a fixed elevation and a visible flag that starts true.
 */
package merlin.data.egress;

public class Floor {
    public final double elevation;
    private boolean d_visible = true;

    public Floor(double elevation) {
        this.elevation = elevation;
    }

    public boolean isVisible() {
        return d_visible;
    }

    public void setVisible(boolean visible) {
        d_visible = visible;
    }
}
