/* Stand-in for WorldEdit: a clipboard: a cuboid of block states and the origin it was copied from. */
package com.sk89q.worldedit.extent.clipboard;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.world.block.BlockState;
import com.sk89q.worldedit.world.block.BlockTypes;

public final class Clipboard {
    private final CuboidRegion region;
    private final BlockVector3 origin;
    private final BlockState[] blocks;

    /** An empty (all air) clipboard over the region's bounds. */
    public Clipboard(Region region, BlockVector3 origin) {
        this.region = new CuboidRegion(region.getMinimumPoint(), region.getMaximumPoint());
        this.origin = origin;
        this.blocks = new BlockState[Math.toIntExact(region.getVolume())];
    }

    public Region getRegion() { return region; }

    public BlockVector3 getOrigin() { return origin; }

    /** The state at a position; air outside the region. */
    public BlockState getBlock(BlockVector3 position) {
        BlockState state = region.contains(position) ? blocks[index(position)] : null;
        return state != null ? state : BlockTypes.AIR.getDefaultState();
    }

    /** Sets a state inside the region; false outside it. */
    public boolean setBlock(BlockVector3 position, BlockState block) {
        if (!region.contains(position)) return false;
        blocks[index(position)] = block;
        return true;
    }

    private int index(BlockVector3 p) {
        BlockVector3 d = p.subtract(region.getMinimumPoint());
        return (d.getY() * region.getLength() + d.getZ()) * region.getWidth() + d.getX();
    }
}
