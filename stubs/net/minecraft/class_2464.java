/* Stand-in for the game (Minecraft): how a block state is rendered. */
package net.minecraft;

public enum class_2464 {
    field_11455, field_11458
}
