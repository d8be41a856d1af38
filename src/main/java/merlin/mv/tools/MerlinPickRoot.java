/*
 * Supplies the picking root for the model view. Each beginPicking call creates a Session, and
 * every query on it asserts that begin has been called and end has not yet balanced it. Each begin
 * holds a read on the model data until its matching end. The session builds the pick
 * configurations. The egress config marks the agent renderer, adds extra snap candidates and
 * searches geometry that is not floor-filtered. The import configs search only floor-filtered
 * geometry, either as one unclipped config or as one config per visible floor's clipping region.
 * The session also answers visibility, wireframe and occlusion queries, and it ranks competing
 * hits by the class preference list.
 */
package merlin.mv.tools;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import merlin.data.MerlinData;
import merlin.data.egress.Floor;
import merlin.data.egress.agents.EgressAgent;
import merlin.data.egress.agents.OccTarget;
import merlin.data.egress.blockages.EgressBlockage;
import merlin.data.egress.geom.EgressCorridor;
import merlin.data.egress.geom.IEgressComp;
import merlin.data.egress.geom.IEgressConnector;
import merlin.data.egress.scripting.IBehaviorAction;
import merlin.data.egress.scripting.attractors.Attractor;
import merlin.data.egress.scripting.queues.IQueueElement;
import merlin.geom.GeomLocator;
import merlin.geom.IMerlinGeomSrc;
import merlin.mv.ModelView;
import merlin.mv.Snappers.GridSnapper;
import merlin.mv.displays.AgentRenderer;

import thunderheadeng.geometry.AABox;
import thunderheadeng.geometry.ConvexHull;
import thunderheadeng.geometry.Plane3d;
import thunderheadeng.geometry.manip.IHandle;
import thunderheadeng.geometry.search.Containment;
import thunderheadeng.geometry.search.IResult;
import thunderheadeng.geometry.search.ITest;
import thunderheadeng.gui.tool.Tool;
import thunderheadeng.scene3d.geom.IDisplayableGeomSrc;
import thunderheadeng.scene3d.nativebuffered.Camera;
import thunderheadeng.scene3d.nativebuffered.PerspectiveCamera;
import thunderheadeng.scene3d.picking.IBoxCollector;
import thunderheadeng.scene3d.picking.IIsectCollector;
import thunderheadeng.scene3d.picking.IIsectFilter;
import thunderheadeng.scene3d.picking.IPickConfig;
import thunderheadeng.scene3d.picking.IPickRoot;
import thunderheadeng.scene3d.picking.IPickSession;
import thunderheadeng.scene3d.picking.IPickable;
import thunderheadeng.scene3d.picking.ISnapConstraint;
import thunderheadeng.scene3d.tools.IAdvancedTool;
import thunderheadeng.util.theUtil;

public class MerlinPickRoot implements IPickRoot
    {
        /**
         * Ordered pick priority: compare ranks an object by the index of the first class here that
         * it is an instance of, so a lower index wins, and an object matching none ranks at the
         * array length, after all of them. Order matters for objects that match more than one
         * entry: one matching both IEgressConnector and IEgressComp ranks 6, not 8.
         */
        private static final Class[]
            PICK_PREFS =
            { IHandle.class,
                IBehaviorAction.class,
                Attractor.class,
                IQueueElement.class,
                OccTarget.class,
                EgressBlockage.class,
                IEgressConnector.class,
                EgressCorridor.class,
                IEgressComp.class };
        
        /**
         * Model data whose read a session holds between begin and end, and whose floors and
         * geometry locator drive the searches.
         */
        private final MerlinData d_data;
        private final ModelView d_mv;
        /**
         * Marked as an intersecting hit by every egress config search, before any geometry is
         * searched.
         */
        private final AgentRenderer d_renderer;
        
        public MerlinPickRoot(MerlinData md, ModelView mv, AgentRenderer renderer)
            {
                d_data=md;
                d_mv=mv;
                d_renderer=renderer;
            }
        
        /**
         * Returns a new session with a zero nesting count; begin must be called on it before the
         * other queries, because they assert isActive.
         */
        @Override
        public IPickSession beginPicking()
            { return new Session(); }
        
        private class Session implements IPickSession
            {
                /**
                 * The camera and the wireframe tester are read once, when the session is
                 * constructed, so later queries use those captured objects.
                 */
                private final Camera
                    d_camera=d_mv.getMainView().getCamera();
                private final Predicate<Object>
                    d_isWireframe=d_mv.getDisplayManager().getWireframeTester();
                /**
                 * Nesting depth of begin calls: begin and end may nest, and each level takes or
                 * releases one read on the data, so every begin needs exactly one end.
                 */
                private int
                    d_active=0;
                
                @Override
                public boolean isActive()
                    { return d_active > 0; }
                
                @Override
                public void begin()
                    {
                        ++d_active;
                        d_data.beginRead();
                    }
                
                @Override
                public void end()
                    {
                        --d_active;
                        // Each end must match an earlier begin; when assertions are enabled, this
                        // check catches an extra end.
                        assert (d_active >= 0);
                        d_data.endRead();
                    }
                
                @Override
                public IPickConfig[] getPickConfigs()
                    {
                        assert (isActive());
//  egress
                        
                        List<IPickConfig>
                            configs=new ArrayList<>();
                        // The egress config is always present and always first.
                        configs.add(new EgressConfig());
                        
//  import
                        
                        boolean
                            allUnclipped=true;
                        // Each visible floor gets a config clipped to that floor's region;
                        // allUnclipped stays true only if every such region accepts all, which
                        // includes the case where no floor is visible.
                        List<IPickConfig>
                            floorConfigs=new ArrayList<>();
                        for (Floor floor : d_data.floors.getMembers(Floor.class))
                            if (floor.isVisible())
                                {
                                    ConvexHull
                                        clip=d_data.floors.getClippingRegion(floor);
                                    floorConfigs.add(new ImportConfig(clip));
                                    allUnclipped&=clip.acceptsAll();
                                }
                        // If no visible floor clips anything, a single import config with a hull
                        // built from no planes replaces the per-floor list; two visible floors
                        // whose regions both accept all give one config, but if either one clips,
                        // both per-floor configs are used.
                        if (allUnclipped)
                            configs.add(new ImportConfig(new ConvexHull(new Plane3d[0])));
                        else
                            configs.addAll(floorConfigs);
                        
                        return (theUtil.toArray(configs, IPickConfig.class));
                    }
                
                @Override
                public boolean isVisible(IPickConfig config, Object o)
                    {
                        assert (isActive());
                        // During a manipulation, handles and the objects being manipulated report
                        // invisible, so they cannot be picked mid-drag; in every other case the
                        // data decides.
                        if (d_mv.getManipMgr().isManipulating() &&
                                    (o instanceof IHandle || d_mv.getManipMgr().isManipulating(o)))
                            return (false);
                        
                        return (d_data.isVisible(o));
                    }
                
                @Override
                public boolean isWireframe(IPickConfig config, Object o)
                    {
                        assert (isActive());
                        return (d_isWireframe.test(o));
                    }
                
                @Override
                public boolean isOcclusionTarget(Object o, boolean occludeGuides)
                    {
                        assert (isActive());
                        // Handles stop occluding while an agent is the manipulated object. When
                        // occludeGuides is false, a grid snapper occludes only under a perspective
                        // camera and any other snap constraint never occludes; all other objects
                        // occlude.
                        if (o instanceof IHandle && d_mv.getManipMgr().getCurrentManipObj() instanceof EgressAgent)
                            return (false);
                        else if (occludeGuides)
                            return (true);
                        else
                            {
                                if (o instanceof GridSnapper)
                                    return (d_camera instanceof PerspectiveCamera);
                                else
                                    return (!(o instanceof ISnapConstraint));
                            }
                    }
                
                @Override
                public boolean isOcclusionSource(Object o)
                    {
                        assert (isActive());
                        // Handles never hide other objects; every other object can.
                        if (o instanceof IHandle)
                            return (false);
                        else
                            return (true);
                    }
                
                @Override
                public int compare(Object o1, Object o2)
                    {
                        assert (isActive());
                        // Difference of preference indices, negative when o1 ranks earlier: an
                        // IHandle (0) against an EgressCorridor (7) gives -7. Both indices lie
                        // between 0 and 9, so the subtraction cannot overflow.
                        return (getClassPreference(o1)-getClassPreference(o2));
                    }
                
                private int getClassPreference(Object obj)
                    {
                        for (int m=0; m < PICK_PREFS.length; ++m)
                            if (PICK_PREFS[m].isInstance(obj))
                                return (m);
                        return (PICK_PREFS.length);
                    }
                
                private double getVolume(Object o)
                    {
                        if (o instanceof IMerlinGeomSrc)
                            {
                                AABox
                                    bounds=((IMerlinGeomSrc) o).getBounds();
                                return (bounds != null ? bounds.volume(2.220446049250313e-16) : Double.MAX_VALUE);
                            }
                        return (Double.MAX_VALUE);
                    }
                
                @Override
                public boolean isFloorFilteredGeom(MerlinData md, Object object)
                    {
                        // Decides which geometry the import configs see (true) and which the
                        // egress config sees (false) in find.
                        return (d_mv.getDisplayManager().isClippedByFloor(object));
                    }
                
                @Override
                public void pickPoints(IPickable obj, IIsectCollector result, IIsectFilter filter, Point3d rayBegin, Vector3d rayDirN, double maxDist, ITest<AABox> tester)
                    {
                        assert (isActive());
                        // Adds the view's display properties to the pick, since the session's
                        // signature does not carry them.
                        obj.pickPoints(result, filter, rayBegin, rayDirN, maxDist, tester, d_mv.getDisplayProps());
                    }
                
                @Override
                public void pickBox(IPickable obj, IBoxCollector result, IIsectFilter filter, ConvexHull region)
                    {
                        assert (isActive());
                        obj.pickBox(result, filter, region, d_mv.getDisplayProps());
                    }
                
                /**
                 * Hands the shared snap helper the camera, whether a manipulation is in progress,
                 * and a supplier of the current tool's angled snap basis; the supplier yields null
                 * unless the current tool is an IAdvancedTool.
                 */
                private void findAdditionalSnaps(ITest<AABox> test, IResult<IPickable> result)
                    {IPickSession.findAdditionalSnaps(test, result, d_camera, d_mv.getManipMgr().isManipulating(), () -> {
                        Tool tool=d_mv.getTools().getCurrentTool();
                        if (tool instanceof IAdvancedTool)
                            return (((IAdvancedTool) tool).getAngledSnapBasis());
                        else
                            return (null);
                    });}
                
                public void find(ITest<AABox> test, IResult<IPickable> result, boolean quick, boolean filterByFloor)
                    {
                        assert (isActive());
                        GeomLocator
                            locator=d_data.geomLocation.getLocator();
                        IResult<IDisplayableGeomSrc>
                            fresult=((obj, ctmt) -> {
                                // Only pickable objects whose floor-filtered status equals
                                // filterByFloor are forwarded, so the egress search and the import
                                // search split the geometry into disjoint sets.
                                if ((obj instanceof IPickable) && filterByFloor == isFloorFilteredGeom(d_data, obj))
                                    result.mark((IPickable) obj, ctmt);
                            });
                        int
                            options=0;
                        // quick sets one option flag for the locator search; no other options are
                        // ever set here.
                        if (quick)
                            options|=4;
                        locator.find(test, fresult, options);
                    }
                
                /**
                 * Pick config for floor-filtered geometry, limited to the hull it was constructed
                 * with.
                 */
                private class ImportConfig implements IPickConfig
                    {
                        private final ConvexHull d_clip;
                        
                        public ImportConfig(ConvexHull ch)
                            { d_clip=ch; }
                        
                        @Override
                        public ConvexHull getClippingRegion()
                            { return (d_clip); }
                        
                        @Override
                        public void find(ITest<AABox> test, IResult<IPickable> result, boolean quick)
                            { Session.this.find(test, result, quick, true); }
                    }
                
                private class EgressConfig implements IPickConfig
                    {
                        @Override
                        public ConvexHull getClippingRegion()
                            { return (new ConvexHull(new Plane3d[0])); }
                        
                        @Override
                        public void find(ITest<AABox> test, IResult<IPickable> result, boolean quick)
                            {
                                // The renderer is marked as intersecting whatever the test is;
                                // additional snaps come next, and the non-floor-filtered geometry
                                // search comes last.
                                result.mark(d_renderer, Containment.INTERSECTS);
                                findAdditionalSnaps(test, result);
                                Session.this.find(test, result, quick, false);
                            }
                    }
            }
    }
