// Stand-in for the maker's library: tool with an angled snap basis.
package thunderheadeng.scene3d.tools;

public interface IAdvancedTool {
    Object getAngledSnapBasis();
}
