/* Stand-in for WorldEdit: a region of blocks, as a selection gives it; iterating gives every block position in it. */
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.math.BlockVector3;

public interface Region extends Iterable<BlockVector3> {
    BlockVector3 getMinimumPoint();

    BlockVector3 getMaximumPoint();

    /** Size along x. */
    int getWidth();

    /** Size along y. */
    int getHeight();

    /** Size along z. */
    int getLength();

    long getVolume();

    boolean contains(BlockVector3 position);

    /** Moves the bounds outward: a positive component moves the maximum on that axis, a negative one the minimum. */
    void expand(BlockVector3... changes) throws RegionOperationException;

    /** Moves the bounds inward: a positive component moves the minimum on that axis, a negative one the maximum. */
    void contract(BlockVector3... changes) throws RegionOperationException;

    void shift(BlockVector3 change) throws RegionOperationException;
}
