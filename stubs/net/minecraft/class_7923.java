/* Stand-in for the game (Minecraft): the built-in registries of blocks and items. */
package net.minecraft;

public final class class_7923 {
    private class_7923() { }

    public static final Registry<class_2248> field_41175 = new Registry<>("minecraft:air");
    public static final Registry<class_1792> field_41178 = new Registry<>("minecraft:air");

    static {
        // Filling the registries is the game's bootstrap; whichever class is touched first runs it.
        class_2246.bootstrap();
        class_1802.bootstrap();
    }
}
