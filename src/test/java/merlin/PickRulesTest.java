/*
 * Tests the pick rules that a pick session applies. It covers which pick configs exist for the
 * visible floors, what each config reports, the order in which hits are preferred, the occlusion
 * roles, and how room snapping falls back to a search and then to a backup constraint. Most tests
 * open a session with beginPicking and bracket their queries with begin and end. The second test
 * checks that a thread can change the model once a pick has ended. The pick helper casts a real
 * ray through the view so that visibility and occlusion are exercised end to end.
 */
package merlin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

import merlin.data.egress.Floor;
import merlin.data.egress.agents.EgressAgent;
import merlin.data.egress.geom.EgressRoom;
import merlin.data.egress.scripting.attractors.Attractor;
import merlin.mv.Snappers.GridSnapper;
import merlin.mv.displays.AgentRenderer;
import merlin.mv.tools.MerlinPickRoot;
import merlin.mv.tools.RoomSnapConstraint;

import thunderheadeng.geometry.Plane3d;
import thunderheadeng.geometry.manip.IHandle;
import thunderheadeng.geometry.search.Containment;
import thunderheadeng.scene3d.picking.DefaultFilter;
import thunderheadeng.scene3d.picking.GeomType;
import thunderheadeng.scene3d.picking.IPickConfig;
import thunderheadeng.scene3d.picking.IPickSession;
import thunderheadeng.scene3d.picking.IPickable;
import thunderheadeng.scene3d.picking.IsectInfo;
import thunderheadeng.scene3d.picking.PlanarConstraint;
import thunderheadeng.util.Pair;

class PickRulesTest {
    /**
     * Rays point straight down (-z), so a cast from above meets the ground rooms at z=0 and the
     * upper room over them.
     */
    private static final Vector3d DOWN = new Vector3d(0, 0, -1);

    /**
     * The ray starts at z=10, above every room these tests build, so every level is in reach. Hit
     * objects are listed in the order the view returns them, which the tests treat as the
     * preference order.
     */
    private static List<Object> pick(Ui ui, double x, double y) {
        List<Object> objs = new ArrayList<>();
        for (IsectInfo ii : ui.view.pick(new Point3d(x, y, 10), DOWN, new DefaultFilter())) {
            objs.add(ii.obj);
        }
        return objs;
    }

    /**
     * Gives one flag per config, in config order: true where that config's clipping region accepts
     * every point.
     */
    private static List<Boolean> clipsAcceptingAll(IPickSession s) {
        List<Boolean> all = new ArrayList<>();
        for (IPickConfig c : s.getPickConfigs()) {
            all.add(c.getClippingRegion().acceptsAll());
        }
        return all;
    }

    @Test
    void pickConfigsFollowTheVisibleFloors() {
        Ui ui = new Ui();
        EgressRoom room = ui.room(0, 0, 4, 3);
        AgentRenderer renderer = new AgentRenderer(ui.md);
        IPickSession s = new MerlinPickRoot(ui.md, ui.mv, renderer).beginPicking();
        s.begin();
        // The session is already begun, and getPickConfigs is read again on each call, so the
        // counts below follow floor changes live. With one floor there are two unclipped configs.
        assertEquals(List.of(true, true), clipsAcceptingAll(s));
        Floor upper = new Floor(3);
        ui.md.floors.add(upper);
        // Traced: with a second floor there are three configs, and the two after the first are
        // clipped. Hiding the new floor leaves one clipped config. Hiding the first floor as well
        // leaves no floor visible, and the result goes back to two unclipped configs.
        assertEquals(List.of(true, false, false), clipsAcceptingAll(s));
        upper.setVisible(false);
        assertEquals(List.of(true, false), clipsAcceptingAll(s));
        ui.md.floors.getMembers(Floor.class).get(0).setVisible(false);
        assertEquals(List.of(true, true), clipsAcceptingAll(s));

        // the egress config marks the agent renderer whatever the test, and the model's own geometry
        IPickConfig[] configs = s.getPickConfigs();
        List<IPickable> egress = new ArrayList<>(), imports = new ArrayList<>();
        // Even a box test that answers OUTSIDE for every box still reports the renderer, so the
        // renderer is found whatever the test says.
        configs[0].find(box -> Containment.OUTSIDE, (o, c) -> egress.add(o), false);
        assertEquals(List.of(renderer), egress);
        configs[0].find(box -> Containment.INTERSECTS, (o, c) -> egress.add(o), false);
        // Index 2 counts the single entry left over from the first call plus at least one earlier
        // hit from this call.
        assertSame(room, egress.get(2));
        configs[1].find(box -> Containment.INTERSECTS, (o, c) -> imports.add(o), false);
        // The second config finds nothing because this model holds only the room.
        assertTrue(imports.isEmpty());
        s.end();
    }

    @Test
    void picksInPreferenceOrderAndReleasesTheModel() throws InterruptedException {
        Ui ui = new Ui();
        EgressRoom room = ui.room(0, 0, 4, 3);
        EgressAgent agent = new EgressAgent();
        agent.set(EgressAgent.LOCATION, new Point3d(1, 1, 0));
        ui.md.add(agent);
        // The agent stands at (1,1,0) inside the room, and the room still comes first in the hit
        // list.
        assertEquals(List.of(room, agent), pick(ui, 1, 1));

        IPickSession s = new MerlinPickRoot(ui.md, ui.mv, new AgentRenderer(ui.md)).beginPicking();
        s.begin();
        // A negative result means the attractor sorts ahead of the room.
        assertTrue(s.compare(new Attractor(), room) < 0);
        // An agent and an unrelated object compare as equal, so neither is ranked above the other.
        assertTrue(s.compare(agent, new Object()) == 0);
        s.end();

        // after the pick a change from another thread goes through
        Thread writer = new Thread(() -> ui.md.add(new Attractor()));
        writer.setDaemon(true);
        writer.start();
        writer.join(2000);
        assertFalse(writer.isAlive());
    }

    @Test
    void hiddenObjectsAreNotPickedAndNearerFacesOcclude() {
        Ui ui = new Ui();
        EgressRoom lower = ui.room(0, 0, 4, 3);
        // The triangle (0,0), (4,0), (4,3) is built with 3 where the rooms from Ui pass 0. The
        // point (3,1) lies inside it, since y=1 is below 0.75·3 on the edge from (0,0) to (4,3).
        EgressRoom upper = new EgressRoom(List.of(new Point2d(0, 0), new Point2d(4, 0), new Point2d(4, 3)), 3);
        ui.md.add(upper);
        // Only the upper face is returned: it is nearer the ray start, so it hides the room below.
        assertEquals(List.of(upper), pick(ui, 3, 1));
        upper.setVisible(false);
        assertEquals(List.of(lower), pick(ui, 3, 1));

        IPickSession s = new MerlinPickRoot(ui.md, ui.mv, new AgentRenderer(ui.md)).beginPicking();
        s.begin();
        PlanarConstraint plane = new PlanarConstraint(new Plane3d(new Vector3d(0, 0, 1), new Point3d()));
        assertFalse(s.isOcclusionTarget(plane, false));
        // The same plane becomes an occlusion target only when the flag is true.
        assertTrue(s.isOcclusionTarget(plane, true));
        assertFalse(s.isOcclusionTarget(new GridSnapper(), false));
        assertFalse(s.isOcclusionSource(new IHandle() {
        }));
        s.end();
    }

    @Test
    void roomSnapsWinThenSearchThenBackup() {
        Ui ui = new Ui();
        EgressRoom room = ui.room(0, 0, 4, 3);
        PlanarConstraint plane = new PlanarConstraint(new Plane3d(new Vector3d(0, 0, 1), new Point3d(0, 0, 2)));
        // The second argument is the backup. Here alone has none, and planar falls back to the
        // horizontal plane at z=2.
        RoomSnapConstraint alone = new RoomSnapConstraint(ui.md, null);
        RoomSnapConstraint planar = new RoomSnapConstraint(ui.md, plane);
        Runnable go = () -> {
        };

        IsectInfo onRoom = new IsectInfo(GeomType.FACE, room, new Point3d(1, 1, 0), new Vector3d(0, 0, 1));
        IsectInfo above = new IsectInfo(GeomType.FACE, plane, new Point3d(2, 2, 5), new Vector3d(0, 0, 1));
        // When the candidates include a hit on a room, only that hit is kept, and the hit on the
        // plane at z=5 is dropped.
        assertEquals(List.of(onRoom), List.copyOf(alone.snapPoint(go, List.of(above, onRoom), null)));
        Collection<IsectInfo> found = alone.snapPoint(go, List.of(above), null);
        // With no room hit among the candidates, the search drops (2,2,5) straight down onto the
        // room and gives (2,2,0).
        assertSame(room, found.iterator().next().obj);
        assertEquals(new Point3d(2, 2, 0), found.iterator().next().isectPoint);

        List<IsectInfo> outside = List.of(new IsectInfo(GeomType.FACE, plane, new Point3d(6, 1, 0)));
        // The point (6,1,0) is outside the 4 by 3 room, so without a backup the result is empty.
        assertTrue(alone.snapPoint(go, outside, null).isEmpty());
        // With another room snap as its backup, the very same input list comes back.
        assertSame(outside, new RoomSnapConstraint(ui.md, alone).snapPoint(go, outside, null));
        // The plane backup moves (6,1,0) onto z=2, which gives (6,1,2).
        assertEquals(new Point3d(6, 1, 2), planar.snapPoint(go, outside, null).iterator().next().isectPoint);

        Pair<Point3d, Collection<IsectInfo>> ray = alone.snapRay(go, new Point3d(1, 2, 10), DOWN);
        // The downward ray from (1,2,10) meets the room floor at (1,2,0).
        assertEquals(new Point3d(1, 2, 0), ray.v1);
        assertSame(room, ray.v2.iterator().next().obj);
        // A ray at (6,1) misses every room, so with no backup snapRay returns null, while the
        // plane backup catches it at z=2.
        assertNull(alone.snapRay(go, new Point3d(6, 1, 10), DOWN));
        assertEquals(new Point3d(6, 1, 2), planar.snapRay(go, new Point3d(6, 1, 10), DOWN).v1);
    }
}
