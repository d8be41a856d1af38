// Stand-in for the maker's library: kind of geometry a hit came from.
package thunderheadeng.scene3d.picking;

public enum GeomType {
    FACE(true);

    public final boolean fromFace;

    GeomType(boolean fromFace) {
        this.fromFace = fromFace;
    }
}
