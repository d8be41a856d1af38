// Stand-in for the maker's library: handle manipulation is not rebuilt, nothing is ever manipulated.
package thunderheadeng.geometry.manip;

public class ManipMgr {
    public boolean isManipulating() {
        return false;
    }

    public boolean isManipulating(Object o) {
        return false;
    }

    public Object getCurrentManipObj() {
        return null;
    }
}
