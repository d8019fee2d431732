/* Stand-in for WorldEdit: reads and writes a world's blocks, applying changes at once and keeping each changed block's old state. */
package com.sk89q.worldedit;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldedit.world.block.BlockState;

import java.util.LinkedHashMap;
import java.util.Map;

public class EditSession implements AutoCloseable {
    private final World world;
    /** The state each changed position had before this session first changed it. */
    private final Map<BlockVector3, BlockState> before = new LinkedHashMap<>();

    EditSession(World world) { this.world = world; }

    public BlockState getBlock(BlockVector3 position) { return world.getBlock(position); }

    /**
     * Sets a block; false when nothing changed (the same state, or outside the world). WorldEdit declares its
     * change-limit failure here; the stand-in sets no limit.
     */
    public boolean setBlock(BlockVector3 position, BlockState block) throws WorldEditException {
        BlockState old = world.getBlock(position);
        if (!world.setBlock(position, block)) return false;
        before.putIfAbsent(position, old);
        return true;
    }

    /** How many positions changed. */
    int size() { return before.size(); }

    /** Puts the old states back. */
    void undo() { before.forEach(world::setBlock); }

    /** Changes were applied as they were made: nothing is left to flush. */
    @Override public void close() { }
}
