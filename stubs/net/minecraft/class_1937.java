/* Stand-in for the game (Minecraft): a world of blocks in one dimension; client and server views of a dimension share its blocks. */
package net.minecraft;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;

public abstract class class_1937 implements BlockView {
    public static final int BOTTOM = -64;
    public static final int HEIGHT = 384;

    private final class_5321<class_1937> dimension;
    private final Long2ObjectMap<class_2680> blocks;

    protected class_1937(class_5321<class_1937> dimension, Long2ObjectMap<class_2680> blocks) {
        this.dimension = dimension;
        this.blocks = blocks;
    }

    public class_5321<class_1937> method_27983() { return dimension; }

    public boolean method_22340(class_2338 pos) { return pos.method_10264() >= BOTTOM && pos.method_10264() < BOTTOM + HEIGHT; }

    @Override public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos.method_10063());
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    /** Sets a state; false outside the world or when nothing changed. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (!method_22340(pos) || method_8320(pos) == state) return false;
        if (state.method_26215()) blocks.remove(pos.method_10063());
        else blocks.put(pos.method_10063(), state);
        return true;
    }
}
