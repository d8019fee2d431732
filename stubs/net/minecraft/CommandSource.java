/* Stand-in for the game (Minecraft): who runs a command on the server. */
package net.minecraft;

public record CommandSource(class_3222 player) {
}
