/* Stand-in for the game (Minecraft): how a texture is sampled. */
package net.minecraft;

public final class class_12249 {
    public static final class_12249 field_64462 = new class_12249("mipmapped");

    private final String name;

    private class_12249(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
