/* Stand-in for WorldEdit: a block type (the game's block). */
package com.sk89q.worldedit.world.block;

import com.sk89q.worldedit.fabric.FabricAdapter;
import com.sk89q.worldedit.world.registry.BlockMaterial;

import net.minecraft.class_2248;

public final class BlockType {
    private final class_2248 block;

    BlockType(class_2248 block) { this.block = block; }

    public BlockMaterial getMaterial() { return new BlockMaterial(block.method_9564().method_26215()); }

    public BlockState getDefaultState() { return FabricAdapter.adapt(block.method_9564()); }
}
