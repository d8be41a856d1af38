// Stand-in for the maker's library: holds the current tool.
package thunderheadeng.gui.tool;

public class ToolManager {
    Tool d_current;

    public Tool getCurrentTool() {
        return d_current;
    }

    public void setCurrentTool(Tool t) {
        if (d_current != null) {
            d_current.cancel();
        }
        d_current = t;
        if (t != null) {
            t.d_mgr = this;
            t.activate();
        }
    }
}
