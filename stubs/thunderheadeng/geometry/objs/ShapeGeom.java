// Stand-in for the maker's library: a 2D area placed in 3D.
package thunderheadeng.geometry.objs;

import java.awt.geom.Area;

import javax.vecmath.Matrix4d;

public class ShapeGeom {
    public final Area area;
    public final Matrix4d localToWorld;

    public ShapeGeom(Area area, Matrix4d localToWorld) {
        this.area = area;
        this.localToWorld = localToWorld;
    }
}
