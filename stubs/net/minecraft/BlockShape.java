/* Stand-in for the game (Minecraft): a block's outline shape, as one box in block units. */
package net.minecraft;

public record BlockShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public static final BlockShape FULL = new BlockShape(0, 0, 0, 1, 1, 1);
    public static final BlockShape EMPTY = new BlockShape(0, 0, 0, 0, 0, 0);
}
