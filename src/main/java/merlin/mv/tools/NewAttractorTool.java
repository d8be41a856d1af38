/*
 * Places an attractor in a room through four RoomLocFunc callbacks. One sets the builder's room,
 * normal and point. One gives the plane through the stored location with the room normal. One sets
 * the influence radius to the distance from the location to a second point. One creates the
 * attractor only if the builder is valid. Snap info is cleared, and the tool finishes when the
 * builder reports that COMPLETED changed.
 */
package merlin.mv.tools;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import merlin.builders.AttractorBuilder;
import merlin.data.egress.geom.IEgressOccupiable;
import merlin.data.egress.scripting.attractors.Attractor;
import merlin.geom.Geometry;
import merlin.mv.ModelView;

import thunderheadeng.geometry.Plane3d;
import thunderheadeng.units.UnitDouble;

public class NewAttractorTool extends MerlinTool<AttractorBuilder>
    {
        public NewAttractorTool(ModelView mv)
            {
                super(mv,
                        new RoomLocFunc<NewAttractorTool>(
                                (NewAttractorTool tool, IEgressOccupiable room, Vector3d n, Point3d p) -> { tool.props().setLocation(room, n, p); },
                                (tool) -> {
                                    Point3d
                                        p0=tool.props().get(Attractor.LOCATION);
                                    Vector3d
                                        roomNorm=tool.props().get(Attractor.ROOM_NORMAL);
                                    return (new Plane3d(roomNorm, p0));
                                },
                                (tool, p1) -> {
                                    Point3d
                                        p0=tool.props().get(Attractor.LOCATION);
                                    double
                                        dist=p0.distance(p1);
                                    // A location at (0,0,0) with a second point at (3,4,0) gives a
                                    // radius of 5 in model length units.
                                    tool.props().set(Attractor.INFLUENCE_RADIUS, new UnitDouble(dist, Geometry.LENGTH_UNIT));
                                },
                                (tool, comp) -> {
                                    if (tool.props().isValid())
                                        tool.props().create(comp);
                                }
                        ));
                clearSnapInfo();
            }

        @Override
        protected void propsChanged(AttractorBuilder props, Object arg)
            {
                if (props().aPropChanged(AttractorBuilder.COMPLETED))
                    finish();
            }
    }
