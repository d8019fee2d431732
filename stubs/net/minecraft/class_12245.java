/* Stand-in for the game (Minecraft): how a layer's geometry is offset towards the camera. */
package net.minecraft;

public final class class_12245 {
    public static final class_12245 field_63976 = new class_12245("view_offset_z");

    private final String name;

    private class_12245(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
