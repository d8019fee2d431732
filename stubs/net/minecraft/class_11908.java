/* Stand-in for the game (Minecraft): a key event: key code, scan code and modifiers. */
package net.minecraft;

public record class_11908(int comp_4795, int comp_4796, int comp_4797) {
}
