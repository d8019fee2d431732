/* Stand-in for WorldEdit for Fabric: converts between the game's objects and WorldEdit's. */
package com.sk89q.worldedit.fabric;

import com.sk89q.worldedit.world.block.BlockState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2680;
import net.minecraft.class_3222;

public final class FabricAdapter {
    /** One WorldEdit state per game state (the game's states are interned, so they key by identity). */
    private static final Map<class_2680, BlockState> STATES = new ConcurrentHashMap<>();

    private FabricAdapter() { }

    public static FabricPlayer adaptPlayer(class_3222 player) { return new FabricPlayer(player); }

    public static class_2680 adapt(BlockState state) { return state.gameState(); }

    public static BlockState adapt(class_2680 state) { return STATES.computeIfAbsent(state, BlockState::new); }
}
