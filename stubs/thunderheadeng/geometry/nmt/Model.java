// Stand-in for the maker's library: a list of faces.
package thunderheadeng.geometry.nmt;

import java.util.ArrayList;
import java.util.List;

public class Model {
    private final List<Face> d_faces = new ArrayList<>();

    public List<Face> getFaces() {
        return d_faces;
    }

    public void add(Face f) {
        d_faces.add(f);
    }
}
