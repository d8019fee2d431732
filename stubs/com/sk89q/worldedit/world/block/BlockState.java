/* Stand-in for WorldEdit: a block state; it wraps the game's state, one instance per game state (FabricAdapter makes them). */
package com.sk89q.worldedit.world.block;

import net.minecraft.class_2680;

public final class BlockState {
    private final class_2680 state;

    public BlockState(class_2680 state) { this.state = state; }

    /** The game's state, for FabricAdapter. */
    public class_2680 gameState() { return state; }

    public BlockType getBlockType() { return new BlockType(state.method_26204()); }
}
