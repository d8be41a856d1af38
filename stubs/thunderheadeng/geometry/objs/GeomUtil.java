// Stand-in for the maker's library: splits shapes into faces.
package thunderheadeng.geometry.objs;

import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import thunderheadeng.geometry.Plane3d;
import thunderheadeng.geometry.nmt.Face;

public class GeomUtil {
    public static List<IFace> explode(ShapeGeom g, Class[] types) {
        List<IFace> faces = new ArrayList<>();
        boolean wanted = false;
        for (Class<?> c : types) {
            wanted |= c.isAssignableFrom(Face.class);
        }
        if (!wanted) {
            return faces;
        }
        Vector3d n = new Vector3d(0, 0, 1);
        g.localToWorld.transform(n);
        List<Point3d> ring = new ArrayList<>();
        double[] c = new double[6];
        for (PathIterator it = g.area.getPathIterator(null, 1e-6); !it.isDone(); it.next()) {
            int seg = it.currentSegment(c);
            if (seg == PathIterator.SEG_MOVETO) {
                ring.clear();
            }
            if (seg != PathIterator.SEG_CLOSE) {
                Point3d p = new Point3d(c[0], c[1], 0);
                g.localToWorld.transform(p);
                ring.add(p);
            } else if (!ring.isEmpty()) {
                if (ring.size() > 1 && ring.get(ring.size() - 1).epsilonEquals(ring.get(0), 1e-9)) {
                    ring.remove(ring.size() - 1);
                }
                faces.add(new Face(new Plane3d(n, ring.get(0)), ring.toArray(new Point3d[0])));
                ring.clear();
            }
        }
        return faces;
    }
}
