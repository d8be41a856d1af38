package merlin.mv.tools;

import java.util.Collection;
import java.util.Collections;
import java.util.function.Predicate;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import merlin.data.MerlinData;
import merlin.data.egress.geom.IEgressOccupiable;

import thunderheadeng.geometry.GeomConstants;
import thunderheadeng.scene3d.picking.ISnapConstraint;
import thunderheadeng.scene3d.picking.IsectInfo;
import thunderheadeng.util.Pair;
import thunderheadeng.util.theUtil;

/**
 * Constraint of rooms and the ground.
 */
public class RoomSnapConstraint implements ISnapConstraint {
    public final MerlinData md;
    public final ISnapConstraint backupConstraint;
    public final Predicate<IsectInfo> snapFilter;

    /**
     * Constructor using the default face snap filter.
     * 
     * @param md               - current MerlinData
     * @param backupConstraint a backup constraint to try, or null
     */
    public RoomSnapConstraint(MerlinData md, ISnapConstraint backupConstraint) {
        this(md, backupConstraint,
                isect -> isect.searchType.fromFace && isect.getFaceNormal != null && isect.getFaceNormal.get().lengthSquared() > 0);
    }

    /**
     * Constructor with a custom snap filter.
     * 
     * @param md               - current MerlinData
     * @param backupConstraint a backup constraint to try, or null
     * @param snapFilter       - snap filter
     */
    public RoomSnapConstraint(MerlinData md, ISnapConstraint backupConstraint, Predicate<IsectInfo> snapFilter) {
        this.md = md;
        this.backupConstraint = backupConstraint;
        this.snapFilter = snapFilter;
    }

    @Override
    public Pair<Point3d, Collection<IsectInfo>> snapRay(Runnable validateProgress, Point3d rayBegin, Vector3d rayDir) {
        // The read lock is held for the whole search and released in finally even when the search
        // throws.
        md.beginRead();
        try {
            // find all room snaps
            Collection<IsectInfo> isects = findRoomIsects(validateProgress, rayBegin, rayDir);

            // no room snaps found
            if (isects.isEmpty()) {
                return backupConstraint != null ? backupConstraint.snapRay(validateProgress, rayBegin, rayDir) : null;
            }

            // point of the first room snap found
            Point3d rayPoint = isects.iterator().next().isectPoint;
            return new Pair<Point3d, Collection<IsectInfo>>(rayPoint, isects);
        } finally {
            md.endRead();
        }

    }

    @Override
    public Collection<IsectInfo> snapPoint(Runnable validateProgress, Point3d p) {
        md.beginRead();
        try {
            // find all room snaps
            Collection<IsectInfo> isects = findRoomIsects(validateProgress, p, GeomConstants.VEC3D_ZNEG);
            if (!isects.isEmpty()) {
                return isects;
            }
    
            // use the backup constraint directly
            return backupConstraint != null ? backupConstraint.snapPoint(validateProgress, p) : Collections.emptyList();
        } finally {
            md.endRead();
        }
    }

    @Override
    public Collection<IsectInfo> snapPoint(Runnable validateProgress, Collection<IsectInfo> snaps, Vector3d projectionDir) {
        md.beginRead();
        try {
            // are there any room snaps in the list already?
            Collection<IsectInfo> roomSnaps = theUtil.preFilter(snaps, IsectInfo.class, (snap) -> {
                validateProgress.run();
    
                // validateProgress runs for every snap so a long filter pass can be stopped.
                return (snap.obj instanceof IEgressOccupiable) && snapFilter.test(snap);
            });
    
            if (!roomSnaps.isEmpty()) {
                return roomSnaps;
            }
    
            // search for rooms from the point of the first snap
            Vector3d searchDir = (projectionDir != null) ? projectionDir : GeomConstants.VEC3D_ZNEG;
            // The incoming list must not be empty, since its first snap is read without a check.
            roomSnaps = findRoomIsects(validateProgress, snaps.iterator().next().isectPoint, searchDir);
            if (!roomSnaps.isEmpty()) {
                return roomSnaps;
            }
    
            // fallback constraint's list of snaps
            if (backupConstraint != null) {
                // try the backup constraint's list of snaps, otherwise return the incoming list of snaps
                roomSnaps = backupConstraint.snapPoint(validateProgress, snaps, projectionDir);
                // An empty backup result falls back to the snaps passed in, but with no backup the
                // method returns an empty list.
                return roomSnaps.isEmpty() ? snaps : roomSnaps;
            }
    
            // no snaps and no fallback constraint
            return Collections.emptyList();
        } finally {
            md.endRead();
        }
    }

    private Collection<IsectInfo> findRoomIsects(Runnable validateProgress, Point3d rayBegin, Vector3d rayDir) {
        return RoomToolUtil.findRoomIsects(md, validateProgress, rayBegin, rayDir);
    }

    @Override
    public ISnapConstraint transform(Matrix4d xform) {
        // Returns itself unchanged, so the constraint is the same under any transform.
        return this;
    }

}
