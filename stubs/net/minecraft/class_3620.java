/* Stand-in for the game (Minecraft): a map colour. */
package net.minecraft;

public final class class_3620 {
    public final int field_16011;

    class_3620(int rgb) { field_16011 = rgb; }
}
