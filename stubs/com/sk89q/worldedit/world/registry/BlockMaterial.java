/* Stand-in for WorldEdit: what a block type is made of, as far as its callers ask. */
package com.sk89q.worldedit.world.registry;

public final class BlockMaterial {
    private final boolean air;

    public BlockMaterial(boolean air) { this.air = air; }

    public boolean isAir() { return air; }
}
