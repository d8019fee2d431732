/* Stand-in for the game (Minecraft): the light provider of a world; the stand-in world is fully lit. */
package net.minecraft;

public final class class_3568 {
    /** Light level of a position: 15 everywhere. */
    public int level(class_2338 pos) { return 15; }
}
