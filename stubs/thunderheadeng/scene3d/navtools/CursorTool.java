// Stand-in for the maker's library: a tool driven by mouse events in a view.
package thunderheadeng.scene3d.navtools;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.util.Collection;
import java.util.List;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import thunderheadeng.geometry.GeomConstants;
import thunderheadeng.geometry.Inter3D;
import thunderheadeng.geometry.Plane3d;
import thunderheadeng.geometry.Util3D;
import thunderheadeng.geometry.nmt.Face;
import thunderheadeng.geometry.nmt.Model;
import thunderheadeng.gui.tool.Tool;
import thunderheadeng.scene3d.View3D;
import thunderheadeng.scene3d.picking.IIsectFilter;
import thunderheadeng.scene3d.picking.ISnapConstraint;
import thunderheadeng.scene3d.picking.IsectInfo;
import thunderheadeng.util.Pair;

public class CursorTool extends Tool {
    private static final Plane3d GROUND = new Plane3d(GeomConstants.VEC3D_ZPOS, new Point3d());

    private final View3D d_view;
    private final IToolFunction<CursorTool> d_func;
    private Pair<SnapMode, IIsectFilter> d_snapInfo;
    private SnapInfo d_p0, d_p1;
    private Point2d d_pressSc, d_curSc;
    private int d_buttons;

    @SuppressWarnings("unchecked")
    public CursorTool(View3D view, IToolFunction<? extends CursorTool> func) {
        d_view = view;
        d_func = (IToolFunction<CursorTool>) func;
    }

    public View3D getView() {
        return d_view;
    }

    public SnapInfo getP0() {
        return d_p0;
    }

    public SnapInfo getP1() {
        return d_p1;
    }

    public boolean isDragging(int button) {
        return (d_buttons & (1 << button)) != 0;
    }

    public boolean dragAboveTolerance(int px) {
        return d_pressSc != null && d_curSc.distance(d_pressSc) > px;
    }

    public void setSnapInfo(SnapMode mode, IIsectFilter filter) {
        d_snapInfo = new Pair<>(mode, filter);
    }

    public void clearSnapInfo() {
        d_snapInfo = null;
    }

    public void keyPressed(KeyEvent e) {
    }

    public boolean consumeKeyEvent(KeyEvent e) {
        return false;
    }

    public void repaintSurface() {
        d_view.repaint();
    }

    public Model getModel() {
        return null;
    }

    public boolean areGuidesVisible() {
        return false;
    }

    protected boolean showDragGuides() {
        return false;
    }

    @Override
    public void activate() {
        super.activate();
        Cursor c = d_func.getCursor(this);
        d_view.setCursor(c != null ? c : Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
    }

    public void mousePressed(MouseEvent e) {
        d_pressSc = new Point2d(e.getX(), e.getY());
        d_p0 = snap(e);
        d_func.mousePressed(this, e);
        d_buttons |= 1 << e.getButton();
        repaintSurface();
    }

    public void mouseDragged(MouseEvent e) {
        snap(e);
        d_func.mouseDragged(this, e);
        repaintSurface();
    }

    public void mouseReleased(MouseEvent e) {
        snap(e);
        d_func.mouseReleased(this, e);
        d_buttons &= ~(1 << e.getButton());
        repaintSurface();
    }

    public void mouseMoved(MouseEvent e) {
        snap(e);
        d_func.mouseMoved(this, e);
        repaintSurface();
    }

    public void mouseExited(MouseEvent e) {
        d_func.mouseExited(this, e);
        repaintSurface();
    }

    private SnapInfo snap(MouseEvent e) {
        SnapInfo s = new SnapInfo();
        Point2d sc = new Point2d(e.getX(), e.getY());
        d_curSc = sc;
        Point3d begin = d_view.screenToWorld(sc, 0);
        Vector3d dir = Util3D.vector(begin, d_view.screenToWorld(sc, 1));
        Util3D.safeNormalize(dir, 1e-12);
        s.referenceSnap = Inter3D.rayPlaneIntersection(begin, dir, GROUND, 1e-12);
        s.referenceSnapSc = sc;
        Pair<SnapMode, IIsectFilter> info = d_func.getSnapInfo(this);
        if (info == null) {
            info = d_snapInfo;
        }
        if (info != null && info.v1 != null) {
            s.snaps = d_view.pick(begin, dir, info.v2);
        }
        ISnapConstraint c = d_func.getSnapConstraint(this);
        Runnable v = () -> {};
        Collection<IsectInfo> fin;
        if (c == null) {
            fin = s.snaps;
        } else if (!s.snaps.isEmpty()) {
            fin = c.snapPoint(v, s.snaps, dir);
        } else {
            Pair<Point3d, Collection<IsectInfo>> r = c.snapRay(v, begin, dir);
            fin = r != null ? r.v2 : c.snapPoint(v, s.referenceSnap);
        }
        s.finalSnaps = fin != null ? fin : List.of();
        d_p1 = s;
        return s;
    }

    public void paint(Graphics2D g) {
        if (d_buttons == 0) {
            return;
        }
        Model m = getModel();
        if (m != null) {
            for (Face f : m.getFaces()) {
                Shape sh = d_view.toScreen(f.verts);
                g.setColor(new Color(0, 120, 255, 60));
                g.fill(sh);
                g.setColor(Color.BLUE);
                g.draw(sh);
            }
        }
        if (areGuidesVisible() && showDragGuides()) {
            Point3d a = d_view.worldToScreen(d_p0.referenceSnap);
            Point3d b = d_view.worldToScreen(d_p1.referenceSnap);
            g.setColor(Color.GRAY);
            g.draw(new Line2D.Double(a.x, a.y, b.x, b.y));
        }
    }
}
