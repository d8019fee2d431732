/* Stand-in for the game (Minecraft): picks a tint colour for a biome. */
package net.minecraft;

@FunctionalInterface
public interface class_6539 {
    int getColor(String biome, double x, double z);
}
