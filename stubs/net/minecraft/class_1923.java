/* Stand-in for the game (Minecraft): a chunk position. */
package net.minecraft;

public final class class_1923 {
    public final int field_9181;
    public final int field_9180;

    public class_1923(int x, int z) {
        field_9181 = x;
        field_9180 = z;
    }

    @Override public boolean equals(Object o) { return o instanceof class_1923 c && c.field_9181 == field_9181 && c.field_9180 == field_9180; }
    /**
     * The game's chunk position hashes each coordinate through a scrambling step first, so hash
     * values differ here.
     */
    @Override public int hashCode() { return field_9181 * 31 + field_9180; }
    @Override public String toString() { return "[" + field_9181 + ", " + field_9180 + "]"; }
}
