/* Stand-in for the game (Minecraft): the creative tabs, in display order. */
package net.minecraft;

import java.util.List;
import java.util.stream.StreamSupport;

/**
 * The refresh ignores the feature set and the operator flag, refills each tab and always returns
 * true; the game refreshes and returns true only when that context has changed.
 */
public final class class_7706 {
    private class_7706() { }

    private static final List<class_1761> TABS = List.of(
            new class_1761(class_1761.class_7916.field_41052, List.of("minecraft:stone", "minecraft:cobblestone", "minecraft:bricks",
                    "minecraft:oak_log", "minecraft:oak_planks", "minecraft:oak_stairs", "minecraft:stone_slab", "minecraft:oak_fence",
                    "minecraft:oak_fence_gate", "minecraft:cobblestone_wall")),
            new class_1761(class_1761.class_7916.field_41052, colored()),
            new class_1761(class_1761.class_7916.field_41052, List.of("minecraft:dirt", "minecraft:grass_block", "minecraft:sand",
                    "minecraft:oak_leaves")),
            new class_1761(class_1761.class_7916.field_41052, List.of("minecraft:furnace", "minecraft:end_rod", "minecraft:note_block")),
            new class_1761(class_1761.class_7916.field_41052, List.of("minecraft:wooden_axe", "minecraft:brush", "minecraft:shears",
                    "minecraft:bucket", "minecraft:water_bucket", "minecraft:lava_bucket")),
            new class_1761(class_1761.class_7916.field_41053, List.of()));

    /** The wool and concrete of every colour, as the coloured blocks tab lists them. */
    private static List<String> colored() {
        return StreamSupport.stream(class_7923.field_41175.spliterator(), false).map(b -> class_7923.field_41175.method_10221(b).toString())
                .filter(id -> id.endsWith("_wool") || id.endsWith("_concrete")).toList();
    }

    /** Refills every tab for the enabled features and the world's registries. */
    public static boolean method_47330(FeatureSet features, boolean operatorTab, RegistryAccess registries) {
        for (class_1761 tab : TABS) tab.refresh(registries);
        return true;
    }

    public static List<class_1761> method_47341() { return TABS; }
}
