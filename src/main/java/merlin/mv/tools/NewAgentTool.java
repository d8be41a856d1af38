/*
 * Tool that places one agent through an AgentDropper. Moving or pressing the mouse sets the
 * agent's location from a room snap. A left-button drag turns the agent toward the cursor. A left
 * release creates and adds the agent and finishes the tool, and a right release cancels. When no
 * left drag is under way, snapping goes through a Constraint, which maps candidate points to room
 * locations with the dropper's findRoom while holding a read on the data. Each location or
 * orientation update is bracketed by pause and resume on the dropper.
 */
package merlin.mv.tools;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Collections;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import merlin.builders.AgentDropper;
import merlin.data.egress.geom.IEgressOccupiable;
import merlin.geom.GeomUtil;
import merlin.geom.Geometry;
import merlin.mv.ModelView;
import merlin.util.MerlinUtil;

import thunderheadeng.scene3d.navtools.AToolFunction;
import thunderheadeng.scene3d.navtools.SnapMode;
import thunderheadeng.scene3d.picking.DefaultFilter;
import thunderheadeng.scene3d.picking.GeomType;
import thunderheadeng.scene3d.picking.ISnapConstraint;
import thunderheadeng.scene3d.picking.IsectInfo;
import thunderheadeng.units.UnitDouble;
import thunderheadeng.units.UnitPoint3D;
import thunderheadeng.util.CachedFunction;
import thunderheadeng.util.Pair;
import thunderheadeng.util.theUtil;

/*
*   Places an agent at a point in a room.  When dragged upon, turns the agent to indicate orientation.
*/
public class NewAgentTool extends MerlinTool<AgentDropper>
    {
        public NewAgentTool(ModelView mv)
            {
                super(mv, new Func());
                // The default filter is built with no class list; room matching comes from the
                // Constraint rather than from this filter.
                setSnapInfo(SnapMode.FILTERED_TWO_PASS, new DefaultFilter());
            }
        
        /**
         * Orientation comes from GeomUtil.getOccOrient, from the agent's current location in model
         * length units toward P1's final snap location, or toward P1's reference snap when there
         * is no final snap location.
         */
        private void updateOrientation()
            {
                props().pause();
                
                UnitPoint3D
                    agentLocation=props().getLocation();
                Point3d
                    mouseLocation=getP1().getFinalSnapLocation();
                if (mouseLocation == null)
                    mouseLocation=getP1().referenceSnap;
                UnitDouble
                    newOrient=GeomUtil.getOccOrient(agentLocation.getPoint3dValue(Geometry.LENGTH_UNIT), mouseLocation);
                props().setOrientation(newOrient);
                
                props().resume();
            }
        
        /**
         * Snaps points only: snapRay always returns null, and transform returns this same instance
         * unchanged.
         */
        public class Constraint implements ISnapConstraint
            {
                @Override
                public Pair<Point3d, Collection<IsectInfo>> snapRay(Runnable validateProgress, Point3d rayBegin, Vector3d rayDir)
                    { return (null); }
                
                /**
                 * Looks up the room with an unbounded search distance. It returns a one-element
                 * FACE hit on that room at the located point, or null when no room is found. The
                 * read is released in finally, so an exception from findRoom still ends it.
                 */
                @Override
                public Collection<IsectInfo> snapPoint(Runnable validateProgress, Point3d p)
                    {
                        AgentDropper
                            props=props();
                        props.getData().beginRead();
                        try
                            {
                                Pair<IEgressOccupiable, UnitPoint3D>
                                    roomLoc=props.findRoom(MerlinUtil.getUPoint3D(p), Double.POSITIVE_INFINITY);
                                if (roomLoc == null)
                                    return (null);
                                else
                                    return (Collections.singleton(new IsectInfo(GeomType.FACE, roomLoc.v1, roomLoc.v2.getPoint3dValue(Geometry.LENGTH_UNIT))));
                            }
                        finally
                            { props.getData().endRead(); }
                    }
                
                /**
                 * Maps each candidate snap to its room location, calling validateProgress before
                 * each lookup, while the data read is held. Candidates with no room become null
                 * and are removed, so the result may be empty but holds no nulls.
                 */
                @Override
                public Collection<IsectInfo> snapPoint(Runnable validateProgress, Collection<IsectInfo> snaps, Vector3d projectionDir)
                    {
                        AgentDropper
                            props=props();
                        props.getData().beginRead();
                        try
                            {
                                Collection<IsectInfo>
                                    mapped=theUtil.map(snaps, new CachedFunction<>(ii -> {
                                        validateProgress.run();
                                        Pair<IEgressOccupiable, UnitPoint3D>
                                            roomLoc=props.findRoom(MerlinUtil.getUPoint3D(ii.isectPoint), Double.POSITIVE_INFINITY);
                                        if (roomLoc == null)
                                            return (null);
                                        else
                                            return (new IsectInfo(GeomType.FACE, roomLoc.v1, roomLoc.v2.getPoint3dValue(Geometry.LENGTH_UNIT)));
                                    }));
                                return (theUtil.filter(mapped, isect -> isect != null));
                            }
                        finally
                            { props.getData().endRead(); }
                    }
                
                @Override
                public ISnapConstraint transform(Matrix4d xform)
                    { return (this); }
            }
        
        /**
         * With a final snap, the Constraint makes its object a room, which the assert checks, and
         * the agent is placed there. Without one, the agent gets a null room at P1's reference
         * snap.
         */
        private void updateLocation()
            {
                props().pause();
                
                IsectInfo
                    result=getP1().getFinalSnap();
                if (result != null)
                    {
                        assert (result.obj instanceof IEgressOccupiable);
                        props().setLocation((IEgressOccupiable) result.obj, new UnitPoint3D(result.isectPoint, Geometry.LENGTH_UNIT));
                    }
                else
                    props().setLocation(null, new UnitPoint3D(getP1().referenceSnap, Geometry.LENGTH_UNIT));
                
                props().resume();
            }
        
        @Override
        public boolean cancel()
            {
                // The dropper is reset after the base cancel, whatever that call returns.
                boolean
                    canceled=super.cancel();
                props().reset();
                return (canceled);
            }
        
        @Override
        public void activate()
            {
                // Every activation starts from a reset dropper.
                super.activate();
                props().reset();
            }
        
        protected static class Func extends AToolFunction<NewAgentTool>
            {
                @Override
                public Cursor getCursor(NewAgentTool tool)
                    { return (null); }
                
                @Override
                public void mousePressed(NewAgentTool tool, MouseEvent e)
                    {
                        // Only the left button acts; the location is refreshed on press, so a
                        // following drag orients the agent from where the press landed.
                        if (e.getButton() != MouseEvent.BUTTON1)
                            return;
                        tool.updateLocation();
                    }
                
                @Override
                public void mouseDragged(NewAgentTool tool, MouseEvent e)
                    {
                        // Orientation changes only during a left-button drag that passes
                        // dragAboveTolerance(0), so a click without motion keeps the existing
                        // orientation.
                        if (!tool.isDragging(MouseEvent.BUTTON1) || !tool.dragAboveTolerance(0))
                            return;
                        tool.updateOrientation();
                    }
                
                @Override
                public void mouseReleased(NewAgentTool tool, MouseEvent e)
                    {
                        // A right release cancels and other non-left buttons are ignored; a left
                        // release creates the agent against the event's component and then
                        // finishes the tool.
                        if (e.getButton() == MouseEvent.BUTTON3)
                            {
                                tool.cancel();
                                return;
                            }
                        if (e.getButton() != MouseEvent.BUTTON1)
                            return;
                        tool.props().createAndAddAgent(e.getComponent());
                        tool.finish();
                    }
                
                @Override
                public void mouseMoved(NewAgentTool tool, MouseEvent e)
                    {
                        tool.updateLocation();
                    }
                
                /**
                 * During a left drag no constraint is returned, so P1 snaps freely and
                 * updateOrientation can aim at any point; otherwise a new Constraint is built on
                 * each call.
                 */
                @Override
                public ISnapConstraint getSnapConstraint(NewAgentTool tool)
                    { return (tool.isDragging(MouseEvent.BUTTON1) ? null : tool.new Constraint()); }
            }
    }
