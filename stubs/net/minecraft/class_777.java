/* Stand-in for the game (Minecraft): a baked quad: four corners (x, y, z each) and the face it lies on. */
package net.minecraft;

public record class_777(float[] corners, class_2350 face) {
}
