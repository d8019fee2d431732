/* Stand-in for the game (Minecraft): a text style: colour and underline. */
package net.minecraft;

public record class_2583(Integer color, boolean underline) {
    public static final class_2583 field_24360 = new class_2583(null, false);

    public class_2583 method_30938(boolean value) { return new class_2583(color, value); }

    public class_2583 method_36139(int rgb) { return new class_2583(rgb & 0xFFFFFF, underline); }
}
