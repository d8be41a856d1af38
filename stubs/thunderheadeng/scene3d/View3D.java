// Stand-in for the maker's library: the view, a plain top-down outline drawing (no 3D renderer).
package thunderheadeng.scene3d;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.ToDoubleFunction;

import javax.swing.JComponent;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import thunderheadeng.geometry.AABox;
import thunderheadeng.geometry.ConvexHull;
import thunderheadeng.geometry.search.Containment;
import thunderheadeng.geometry.search.ITest;
import thunderheadeng.gui.tool.Tool;
import thunderheadeng.gui.tool.ToolManager;
import thunderheadeng.scene3d.nativebuffered.Camera;
import thunderheadeng.scene3d.navtools.CursorTool;
import thunderheadeng.scene3d.picking.IIsectFilter;
import thunderheadeng.scene3d.picking.IPickConfig;
import thunderheadeng.scene3d.picking.IPickRoot;
import thunderheadeng.scene3d.picking.IPickSession;
import thunderheadeng.scene3d.picking.IPickable;
import thunderheadeng.scene3d.picking.IsectInfo;
import thunderheadeng.util.LinkedIdentityHashSet;

public class View3D extends JComponent {
    private final Camera d_camera = new Camera();
    private final ToolManager d_tools;
    private IPickRoot d_root;
    private Consumer<Graphics2D> d_painter;

    public View3D(ToolManager tools) {
        d_tools = tools;
        setFocusable(true);
        MouseAdapter m = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                requestFocusInWindow();
                forward(t -> t.mousePressed(e));
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                forward(t -> t.mouseReleased(e));
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                forward(t -> t.mouseDragged(e));
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                forward(t -> t.mouseMoved(e));
            }

            @Override
            public void mouseExited(MouseEvent e) {
                forward(t -> t.mouseExited(e));
            }
        };
        addMouseListener(m);
        addMouseMotionListener(m);
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                forward(t -> {
                    boolean consume = t.consumeKeyEvent(e);
                    t.keyPressed(e);
                    if (consume) {
                        e.consume();
                    }
                });
            }
        });
    }

    private void forward(Consumer<CursorTool> f) {
        Tool t = d_tools.getCurrentTool();
        if (t instanceof CursorTool) {
            f.accept((CursorTool) t);
        }
    }

    public Camera getCamera() {
        return d_camera;
    }

    public void setPickRoot(IPickRoot root) {
        d_root = root;
    }

    public void setPainter(Consumer<Graphics2D> painter) {
        d_painter = painter;
    }

    public Point3d worldToScreen(Point3d w) {
        return d_camera.worldToScreen(w);
    }

    public Point3d screenToWorld(Point2d sc, double depth) {
        return d_camera.screenToWorld(sc, depth);
    }

    /** The points' path on the screen, left open. */
    public Path2D.Double toScreen(List<Point3d> pts) {
        Path2D.Double p = new Path2D.Double();
        for (Point3d v : pts) {
            Point3d s = worldToScreen(v);
            if (p.getCurrentPoint() == null) {
                p.moveTo(s.x, s.y);
            } else {
                p.lineTo(s.x, s.y);
            }
        }
        return p;
    }

    /** The polygon's outline on the screen. */
    public Shape toScreen(Point3d[] verts) {
        Path2D.Double p = toScreen(Arrays.asList(verts));
        p.closePath();
        return p;
    }

    private static boolean rayHitsBox(Point3d o, Vector3d d, double maxDist, AABox b) {
        double[] oo = new double[3], dd = new double[3], lo = new double[3], hi = new double[3];
        o.get(oo);
        d.get(dd);
        b.min.get(lo);
        b.max.get(hi);
        double t0 = 0, t1 = maxDist;
        for (int i = 0; i < 3; i++) {
            if (dd[i] == 0) {
                if (oo[i] < lo[i] || oo[i] > hi[i]) {
                    return false;
                }
            } else {
                double a = (lo[i] - oo[i]) / dd[i], c = (hi[i] - oo[i]) / dd[i];
                t0 = Math.max(t0, Math.min(a, c));
                t1 = Math.min(t1, Math.max(a, c));
            }
        }
        return t0 <= t1;
    }

    public List<IsectInfo> pick(Point3d begin, Vector3d dirN, IIsectFilter filter) {
        List<IsectInfo> hits = new ArrayList<>(), out = new ArrayList<>();
        if (d_root == null) {
            return out;
        }
        double maxDist = 2000;
        ITest<AABox> rayTest = b -> rayHitsBox(begin, dirN, maxDist, b) ? Containment.INTERSECTS : Containment.OUTSIDE;
        ToDoubleFunction<IsectInfo> along = ii -> begin.distance(ii.isectPoint);
        IPickSession s = d_root.beginPicking();
        s.begin();
        try {
            for (IPickConfig config : s.getPickConfigs()) {
                LinkedIdentityHashSet<IPickable> marked = new LinkedIdentityHashSet<>();
                config.find(rayTest, (o, c) -> {
                    if (c != Containment.OUTSIDE) {
                        marked.add(o);
                    }
                }, false);
                ConvexHull clip = config.getClippingRegion();
                for (IPickable o : marked) {
                    if (s.isVisible(config, o)) {
                        s.pickPoints(o, ii -> {
                            if (clip.contains(ii.isectPoint)) {
                                hits.add(ii);
                            }
                        }, filter, begin, dirN, maxDist, rayTest);
                    }
                }
            }
            hits.sort((a, b) -> {
                double diff = along.applyAsDouble(a) - along.applyAsDouble(b);
                return Math.abs(diff) <= 1e-9 ? s.compare(a.obj, b.obj) : diff < 0 ? -1 : 1;
            });
            double d0 = Double.POSITIVE_INFINITY;
            for (IsectInfo ii : hits) {
                double t = along.applyAsDouble(ii);
                if (t > d0 + 1e-9 && s.isOcclusionTarget(ii.obj, false)) {
                    continue;
                }
                out.add(ii);
                if (d0 == Double.POSITIVE_INFINITY && s.isOcclusionSource(ii.obj)) {
                    d0 = t;
                }
            }
        } finally {
            s.end();
        }
        return out;
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setColor(Color.WHITE);
            g2.fillRect(0, 0, getWidth(), getHeight());
            if (d_painter != null) {
                d_painter.accept(g2);
            }
            forward(t -> t.paint(g2));
        } finally {
            g2.dispose();
        }
    }
}
