/*
 * Collects a room outline point by point for the polygon tool; each change sends a null key to
 * listeners. Undo moves the last point onto a redo stack and redo brings it back. closePoly adds
 * an EgressRoom to the model and marks the builder complete, after which new points, undo and redo
 * are refused.
 */
package merlin.builders;

import java.awt.Component;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.vecmath.Point2d;

import merlin.data.MerlinData;
import merlin.data.egress.Floor;
import merlin.data.egress.geom.EgressRoom;

/**
 * Builds a room polygon point by point, with one test point that follows the mouse.
 */
public class PolyBuilder extends ABuilder {
    private final List<Point2d> d_points = new ArrayList<>();
    private final Deque<Point2d> d_redo = new ArrayDeque<>();
    private Point2d d_test;
    private boolean d_complete = false;

    public PolyBuilder(MerlinData md) {
        super(md, null);
    }

    public void addPoint(Point2d p) {
        if (d_complete) {
            return;
        }
        d_points.add(p);
        // A new point ends the redo history.
        d_redo.clear();
        changed(null);
    }

    public void addTestPoint(Point2d p) {
        d_test = p;
        changed(null);
    }

    public void cancelTestPoint() {
        d_test = null;
        changed(null);
    }

    public Point2d getTestPoint() {
        return d_test;
    }

    /** The placed points, without the test point. */
    public List<Point2d> getPoints() {
        return d_points;
    }

    public boolean canClosePoly() {
        return d_points.size() >= 3;
    }

    /**
     * Adds the room the points make at the floor's elevation; does nothing when it cannot close.
     */
    public void closePoly(Component parent) {
        if (d_complete || !canClosePoly()) {
            return;
        }
        d_complete = true;
        d_test = null;
        // Floors keeps its list sorted by elevation, so this is the lowest floor; MerlinData
        // starts with one floor at 0. No builder change is sent here.
        getData().add(new EgressRoom(d_points, getData().floors.getMembers(Floor.class).get(0).elevation));
    }

    public boolean isComplete() {
        return d_complete;
    }

    public void cancel() {
        d_points.clear();
        d_redo.clear();
        d_test = null;
        changed(null);
    }

    public boolean isUndoAvailable() {
        return !d_complete && !d_points.isEmpty();
    }

    public boolean isRedoAvailable() {
        return !d_complete && !d_redo.isEmpty();
    }

    public void undo() {
        if (isUndoAvailable()) {
            // With points A, B and C, two undos leave A and a stack with B on top of C, and two
            // redos give A, B and C again.
            d_redo.push(d_points.remove(d_points.size() - 1));
            changed(null);
        }
    }

    public void redo() {
        if (isRedoAvailable()) {
            d_points.add(d_redo.pop());
            changed(null);
        }
    }
}
