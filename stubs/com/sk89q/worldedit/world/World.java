/* Stand-in for WorldEdit: a world as WorldEdit sees it (the game's server world); worlds are equal by dimension. */
package com.sk89q.worldedit.world;

import com.sk89q.worldedit.fabric.FabricAdapter;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.block.BlockState;

import net.minecraft.class_2338;
import net.minecraft.class_3218;

public final class World {
    private final class_3218 level;

    public World(class_3218 level) { this.level = level; }

    public BlockState getBlock(BlockVector3 position) { return FabricAdapter.adapt(level.method_8320(pos(position))); }

    /** False when nothing changed. */
    public boolean setBlock(BlockVector3 position, BlockState block) {
        return level.method_8652(pos(position), FabricAdapter.adapt(block), 3);
    }

    private static class_2338 pos(BlockVector3 p) { return new class_2338(p.getX(), p.getY(), p.getZ()); }

    @Override public boolean equals(Object o) { return o instanceof World w && w.level.method_27983().equals(level.method_27983()); }

    @Override public int hashCode() { return level.method_27983().hashCode(); }
}
