/* Stand-in for the game (Minecraft): a structure rotation, in clockwise quarter turns. */
package net.minecraft;

public enum class_2470 {
    field_11467("none"), field_11463("clockwise_90"), field_11464("180"), field_11465("counterclockwise_90");

    private final String name;

    class_2470(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
