/* Stand-in for the game (Minecraft): a block entity; the stand-in world holds none. */
package net.minecraft;

public abstract class class_2586 {
}
