/*
 * Rectangle tool for dropping agents: it builds on NewRectTool with an AgentRectDropper and snaps,
 * in two passes, only to egress-occupiable rooms. getModel converts the two corner snaps into a
 * camera frustum and keeps the rooms that hold both corners. For each face of those rooms, it
 * casts the four frustum edge rays onto the face plane, clips the resulting quadrilateral to the
 * face and adds the pieces to a new model. The release handler resets a two-point builder after
 * the base handling.
 */
package merlin.mv.tools;

import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.util.Collection;
import java.util.Set;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

import merlin.MerlinApp;
import merlin.builders.ATwoPointBuilder;
import merlin.builders.AgentRectDropper;
import merlin.data.MerlinData;
import merlin.data.egress.geom.IEgressOccupiable;
import merlin.geom.GeomUtil;
import merlin.mv.ModelView;

import thunderheadeng.geometry.Box3d;
import thunderheadeng.geometry.Inter3D;
import thunderheadeng.geometry.Plane3d;
import thunderheadeng.geometry.ShapeUtil;
import thunderheadeng.geometry.Util;
import thunderheadeng.geometry.Util3D;
import thunderheadeng.geometry.nmt.Face;
import thunderheadeng.geometry.nmt.Model;
import thunderheadeng.geometry.objs.IFace;
import thunderheadeng.geometry.objs.ShapeGeom;
import thunderheadeng.scene3d.Rectifier;
import thunderheadeng.scene3d.navtools.SnapInfo;
import thunderheadeng.scene3d.navtools.SnapMode;
import thunderheadeng.scene3d.picking.DefaultFilter;
import thunderheadeng.scene3d.picking.IsectInfo;
import thunderheadeng.util.LinkedIdentityHashSet;

public class NewAgentRectTool extends NewRectTool<AgentRectDropper>
    {
        public NewAgentRectTool(ModelView mv, MerlinData md)
            {
                super(mv, new Func());
                // The filter admits only IEgressOccupiable objects, so the entries in
                // SnapInfo.snaps are rooms, which the cast in getRooms relies on.
                setSnapInfo(SnapMode.FILTERED_TWO_PASS, new DefaultFilter(new Class[] { IEgressOccupiable.class }));
            }
        
        @Override
        public boolean areGuidesVisible()
            { return (true); }
        
        @Override
        protected boolean showDragGuides()
            { return (true); }
        
        @Override
        public Model getModel()
            {
                // Both reference snaps are taken to screen space with depth zeroed, and the pair
                // is then rectified before the frustum is built from them.
                Point3d
                    p1=getView().worldToScreen(getP0().referenceSnap);
                p1.z=0;
                Point3d
                    p3=getView().worldToScreen(getP1().referenceSnap);
                p3.z=0;
                Rectifier.rectify(p1, p3);
                
                Box3d
                    frustum=ToolUtil.getCamFrustum(getView(), new Point2d(p1.x, p1.y), new Point2d(p3.x, p3.y));
                // Below, vertices 0 to 3 are paired with 4 to 7: each corner ray starts at vertex
                // i and runs toward vertex i+4.
                Point3d[]
                    frusVerts=frustum.getVerts();
                
                Model
                    tempModel=new Model();
                Collection<IEgressOccupiable>
                    rooms=getValidRooms();
                for (IEgressOccupiable room : rooms)
                    for (Face modelFace : room.getModel().getFaces())
                        {
                            //  for rooms with both snap locations inside of them, intersect the
                            //  corner rays of the frustum with each of the room's face planes
                            
                            Plane3d
                                plane=modelFace.plane;
                            Point3d
                                hit1=Inter3D.rayPlaneIntersection(frusVerts[0], Util3D.vector(frusVerts[0], frusVerts[4]), plane, 1e-06);
                            Point3d
                                hit2=Inter3D.rayPlaneIntersection(frusVerts[1], Util3D.vector(frusVerts[1], frusVerts[5]), plane, 1e-06);
                            Point3d
                                hit3=Inter3D.rayPlaneIntersection(frusVerts[2], Util3D.vector(frusVerts[2], frusVerts[6]), plane, 1e-06);
                            Point3d
                                hit4=Inter3D.rayPlaneIntersection(frusVerts[3], Util3D.vector(frusVerts[3], frusVerts[7]), plane, 1e-06);
                            // A face is skipped unless all four rays return a hit on its plane.
                            if (hit1 != null && hit2 != null && hit3 != null && hit4 != null)
                                {
                                    // The hits are moved into the plane's 2D frame so they can be
                                    // combined with the face outline as an AWT Area.
                                    Matrix4d
                                        wpXform=Util.getWorldToLocalXform(plane);
                                    Point2d
                                        pt1=ShapeUtil.invXform2d(wpXform, hit1); // to plane coordinates
                                    Point2d
                                        pt2=ShapeUtil.invXform2d(wpXform, hit2);
                                    Point2d
                                        pt3=ShapeUtil.invXform2d(wpXform, hit3);
                                    Point2d
                                        pt4=ShapeUtil.invXform2d(wpXform, hit4);
                                    
                                    Area
                                        area=new Area(ShapeUtil.toPath(new Point2d[] { pt1, pt2, pt3, pt4 }));  // frustum projected
                                    area.intersect(GeomUtil.toArea(modelFace));                                 // clip to face
                                    if (!area.isEmpty())
                                        {
                                            // The clipped region is mapped back to world space
                                            // with the plane's local-to-world transform, then
                                            // split into faces that are added to the temporary
                                            // model.
                                            ShapeGeom
                                                geom=new ShapeGeom(area, Util.getLocalToWorldXform(plane));
                                            for (IFace face : thunderheadeng.geometry.objs.GeomUtil.explode(geom, new Class[] { IFace.class }))
                                                GeomUtil.addFaceToModel(face, tempModel, 0, 0, 0);
                                        }
                                }
                        
                        }
                
                return (tempModel);
            }
        
        /**
         * Identity intersection of the rooms at the two corners, kept in P0's order: a room found
         * at only one corner is dropped, and an empty result leaves getModel with an empty model.
         */
        private Collection<IEgressOccupiable> getValidRooms()
            {
                LinkedIdentityHashSet<IEgressOccupiable>
                    validRooms=new LinkedIdentityHashSet<>();
                Collection<IEgressOccupiable>
                    rooms1=getRooms(getP0());
                Collection<IEgressOccupiable>
                    rooms2=getRooms(getP1());
                for (IEgressOccupiable room1 : rooms1)
                    for (IEgressOccupiable room2 : rooms2)
                        if (room1 == room2)
                            validRooms.add(room1);
                return (validRooms);
            }
        
        /**
         * Starts with the rooms from the point's snaps, then adds the rooms found along the
         * segment from the reference snap to the world point that screenToWorld gives for the same
         * screen position with argument 1. The identity set keeps a room found both ways only
         * once.
         */
        private Set<IEgressOccupiable> getRooms(SnapInfo p)
            {
                Set<IEgressOccupiable>
                    rooms=new LinkedIdentityHashSet<>();
                for (IsectInfo ii : p.snaps)
                    rooms.add((IEgressOccupiable) ii.obj);
                Point3d
                    p1=p.referenceSnap;
                Point3d
                    p2=getView().screenToWorld(p.referenceSnapSc, 1);  // arbitrarily semi-infinite
                // findRooms receives a no-op progress callback.
                Collection<GeomUtil.FindResult>
                    fresults=GeomUtil.findRooms(MerlinApp.getApp().getData(), () -> {}, p1, p2, 0);
                fresults.stream().map(f -> f.room).forEach(rooms::add);
                return (rooms);
            }
        
        /**
         * After the base release handling, a two-point builder is reset so the next rectangle
         * starts from no points.
         */
        protected static class Func extends ANewTwoPointTool.Func<AgentRectDropper>
            {
                @Override
                public void mouseReleased(ANewTwoPointTool tool, MouseEvent e)
                    {
                        super.mouseReleased(tool, e);
                        if (tool.props() instanceof ATwoPointBuilder)
                            ((ATwoPointBuilder) tool.props()).reset();
                    }
            }
    }
