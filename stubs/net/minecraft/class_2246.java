/* Stand-in for the game (Minecraft): the blocks of the stand-in game, registered with their items and names. */
package net.minecraft;

public final class class_2246 {
    private class_2246() { }

    public static final class_2248 field_10124 = block("air", new class_2248(0, class_265.EMPTY), false);
    public static final class_2248 field_10382 = block("water", new class_2404(0x4040FF, class_3611.WATER), false);
    public static final class_2248 field_10164 = block("lava", new class_2404(0xFF0000, class_3611.LAVA), false);

    static {
        int stone = 0x707070, wood = 0x8F7748;
        block("stone", new class_2248(stone, class_265.FULL), true);
        block("cobblestone", new class_2248(stone, class_265.FULL), true);
        block("dirt", new class_2248(0x976D4D, class_265.FULL), true);
        block("grass_block", new class_2248(0x7FB238, class_265.FULL), true);
        block("sand", new class_2248(0xF7E9A3, class_265.FULL), true);
        block("bricks", new class_2248(0x993333, class_265.FULL), true);
        String[] colors = {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray", "light_gray", "cyan",
                "purple", "blue", "brown", "green", "red", "black"};
        int[] rgb = {0xFFFFFF, 0xD87F33, 0xB24CD8, 0x6699D8, 0xE5E533, 0x7FCC19, 0xF27FA5, 0x4C4C4C, 0x999999, 0x4C7F99,
                0x7F3FB2, 0x334CB2, 0x664C33, 0x667F33, 0x993333, 0x191919};
        for (String kind : new String[] {"wool", "concrete"}) {
            for (int i = 0; i < colors.length; i++) block(colors[i] + "_" + kind, new class_2248(rgb[i], class_265.FULL), true);
        }
        block("oak_planks", new class_2248(wood, class_265.FULL), true);
        block("oak_log", new class_2248(wood, class_265.FULL, class_2741.AXIS).withDefault(class_2741.AXIS, class_2350.class_2351.field_11052), true);
        block("furnace", new class_2248(stone, class_265.FULL, class_2741.HORIZONTAL_FACING, class_2741.LIT)
                .withDefault(class_2741.LIT, false), true);
        // One upright rod shape serves every facing here; the game's end rod turns its shape to
        // lie along its facing's axis.
        block("end_rod", new class_2248(0xFFFCF5, new class_265(new class_238(0.375, 0, 0.375, 0.625, 1, 0.625)), class_2741.FACING)
                .withDefault(class_2741.FACING, class_2350.field_11036), true);
        // Only note and power are kept here; the game's note block also has an instrument
        // property.
        block("note_block", new class_2248(wood, class_265.FULL, class_2741.NOTE, class_2741.POWERED)
                .withDefault(class_2741.POWERED, false), true);
        block("stone_slab", new class_2248(stone, class_265.FULL, class_2741.SLAB_TYPE, class_2741.WATERLOGGED) {
            /** A slab is the half its type names, or the full block when double. */
            @Override class_265 shape(class_2680 state) {
                return switch (state.method_11654(class_2741.SLAB_TYPE)) {
                    case "bottom" -> new class_265(new class_238(0, 0, 0, 1, 0.5, 1));
                    case "top" -> new class_265(new class_238(0, 0.5, 0, 1, 1, 1));
                    default -> class_265.FULL;
                };
            }
        }
                .withDefault(class_2741.SLAB_TYPE, "bottom").withDefault(class_2741.WATERLOGGED, false), true);
        block("oak_leaves", new class_2397(0x007C00), true);
        block("oak_stairs", new class_2510(wood), true);
        block("oak_fence", new class_2310(wood), true);
        block("oak_fence_gate", new class_2349(wood), true);
        block("cobblestone_wall", new class_2544(stone), true);
    }

    /** Touching this class registers the blocks. */
    static void bootstrap() { }

    /**
     * The game registers block items in its items class and reads block names from its language
     * files. This stub instead registers the item here and makes an English name from the path.
     * That name is kept only when no loaded language file already has the key.
     */
    private static class_2248 block(String path, class_2248 block, boolean withItem) {
        class_7923.field_41175.register("minecraft:" + path, block);
        class_2477.method_10517().name("block.minecraft." + path, path);
        if (withItem) class_7923.field_41178.register("minecraft:" + path, new class_1747(block));
        return block;
    }
}
