// Stand-in for the maker's library: key accelerator lookup.
package thunderheadeng.gui.dialogs;

import javax.swing.KeyStroke;

public class CustomKeyAcceleratorDlg {
    public interface ICustomKeyUIHelper {
        KeyStroke getKeyStrokeForID(String id);
    }
}
