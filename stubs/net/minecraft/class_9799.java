/* Stand-in for the game (Minecraft): memory for vertex buffers. */
package net.minecraft;

public final class class_9799 {
    private final int size;

    public class_9799(int size) { this.size = size; }

    public int size() { return size; }
}
