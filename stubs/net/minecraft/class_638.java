/* Stand-in for the game (Minecraft): the client's world: its blocks as the renderer reads them, its registries and its time. */
package net.minecraft;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;

public class class_638 extends class_1937 implements class_1920 {
    private final class_3568 light = new class_3568();
    private long time;

    public class_638(class_5321<class_1937> dimension, Long2ObjectMap<class_2680> blocks) { super(dimension, blocks); }

    public RegistryAccess method_30349() { return new RegistryAccess(class_7923.field_41178); }

    public long method_75260() { return time; }

    /** One game tick passes. */
    public void tickTime() { time++; }

    @Override public class_2586 method_8321(class_2338 pos) { return null; }

    @Override public int method_31605() { return HEIGHT; }

    @Override public int method_31607() { return BOTTOM; }

    /** Face shading: the top full, the bottom half, north and south 0.8, east and west 0.6. */
    @Override public float method_24852(class_2350 direction, boolean shaded) {
        if (!shaded) return 1.0F;
        return switch (direction) {
            case field_11036 -> 1.0F;
            case field_11033 -> 0.5F;
            case field_11043, field_11035 -> 0.8F;
            default -> 0.6F;
        };
    }

    @Override public class_3568 method_22336() { return light; }

    @Override public int method_23752(class_2338 pos, class_6539 resolver) {
        return resolver.getColor("minecraft:plains", pos.method_10263(), pos.method_10260());
    }

    @Override public int method_8314(class_1944 type, class_2338 pos) { return light.level(pos); }
}
