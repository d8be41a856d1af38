package merlin.data.egress;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.vecmath.Point3d;

import thunderheadeng.geometry.ConvexHull;
import thunderheadeng.geometry.GeomConstants;
import thunderheadeng.geometry.Plane3d;

/**
 * The model's floors, kept in order of elevation.
 */
public class Floors {
    private final List<Floor> d_floors = new ArrayList<>();

    public void add(Floor f) {
        d_floors.add(f);
        // Re-sorted on each add; the sort is stable, so equal elevations keep their added order.
        d_floors.sort(Comparator.comparingDouble(fl -> fl.elevation));
    }

    public <T> List<T> getMembers(Class<T> c) {
        return d_floors.stream().filter(c::isInstance).map(c::cast).collect(Collectors.toList());
    }

    /**
     * The slab between the elevations of the floors below and above; a lone floor has no planes.
     */
    public ConvexHull getClippingRegion(Floor f) {
        // For a floor not in the list, i is -1, and the region gets only the plane at the lowest
        // floor's elevation.
        int i = d_floors.indexOf(f);
        List<Plane3d> planes = new ArrayList<>();
        if (i > 0) {
            // Bounds the region below at the next lower floor and above at the next higher floor.
            planes.add(new Plane3d(GeomConstants.VEC3D_ZNEG, new Point3d(0, 0, d_floors.get(i - 1).elevation)));
        }
        if (i < d_floors.size() - 1) {
            planes.add(new Plane3d(GeomConstants.VEC3D_ZPOS, new Point3d(0, 0, d_floors.get(i + 1).elevation)));
        }
        return new ConvexHull(planes.toArray(new Plane3d[0]));
    }
}
