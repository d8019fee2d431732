/* Stand-in for the game (Minecraft): the textures a GUI element samples; none for flat colour. */
package net.minecraft;

public final class class_11231 {
    private static final class_11231 NONE = new class_11231();

    private class_11231() { }

    public static class_11231 method_70899() { return NONE; }
}
