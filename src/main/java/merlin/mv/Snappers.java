/*
 * Holds snapping types; GridSnapper has no fields or methods.
 */
package merlin.mv;

public class Snappers {
    public static class GridSnapper {
    }
}
