/* Stand-in for the game (Minecraft): leaves, with their distance to a log and whether they persist. */
package net.minecraft;

public class class_2397 extends class_2248 {
    class_2397(int mapColor) {
        super(mapColor, class_265.FULL, class_2741.DISTANCE, class_2741.field_12514, class_2741.WATERLOGGED);
        withDefault(class_2741.DISTANCE, 7).withDefault(class_2741.field_12514, false).withDefault(class_2741.WATERLOGGED, false);
    }
}
