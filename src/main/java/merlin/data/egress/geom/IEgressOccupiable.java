package merlin.data.egress.geom;

import merlin.geom.IMerlinGeomSrc;

import thunderheadeng.geometry.nmt.Model;
import thunderheadeng.scene3d.geom.IDisplayableGeomSrc;
import thunderheadeng.scene3d.picking.IPickable;

/**
 * Geometry that occupants can stand in, such as a room.
 */
public interface IEgressOccupiable extends IEgressComp, IMerlinGeomSrc, IDisplayableGeomSrc, IPickable {
    /**
     * The geometry EgressRoom picks against; for a room it holds exactly one face.
     */
    Model getModel();
}
