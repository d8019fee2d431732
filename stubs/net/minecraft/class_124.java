/* Stand-in for the game (Minecraft): text formatting colours. */
package net.minecraft;

public enum class_124 {
    field_1080(0xAAAAAA), field_1063(0x555555);

    private final int rgb;

    class_124(int rgb) { this.rgb = rgb; }

    int rgb() { return rgb; }
}
