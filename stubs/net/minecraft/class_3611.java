/* Stand-in for the game (Minecraft): a fluid, its bucket and its block. */
package net.minecraft;

/**
 * The empty fluid's bucket here is the empty bucket; in the game it is air.
 */
public class class_3611 {
    static final class_3611 EMPTY = new class_3611("minecraft:air", "minecraft:bucket");
    static final class_3611 WATER = new class_3611("minecraft:water", "minecraft:water_bucket");
    static final class_3611 LAVA = new class_3611("minecraft:lava", "minecraft:lava_bucket");

    private final class_2960 block;
    private final class_2960 bucket;
    private final class_3610 state = new class_3610(this);

    private class_3611(String block, String bucket) {
        this.block = class_2960.method_12829(block);
        this.bucket = class_2960.method_12829(bucket);
    }

    public class_1792 method_15774() { return class_7923.field_41178.method_63535(bucket); }

    public class_3610 method_15785() { return state; }

    class_2680 blockState() { return class_7923.field_41175.method_63535(block).method_9564(); }
}
