// Stand-in for the maker's library: base of interactive tools.
package thunderheadeng.gui.tool;

public class Tool {
    ToolManager d_mgr;
    private boolean d_active;

    public void activate() {
        d_active = true;
    }

    public boolean cancel() {
        if (!d_active) {
            return false;
        }
        end();
        return true;
    }

    public void finish() {
        if (d_active) {
            end();
        }
    }

    public boolean isActive() {
        return d_active;
    }

    private void end() {
        d_active = false;
        if (d_mgr != null && d_mgr.d_current == this) {
            d_mgr.d_current = null;
        }
    }
}
