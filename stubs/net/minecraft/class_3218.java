/* Stand-in for the game (Minecraft): the integrated server's view of a dimension. */
package net.minecraft;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;

public class class_3218 extends class_1937 {
    public class_3218(class_5321<class_1937> dimension, Long2ObjectMap<class_2680> blocks) { super(dimension, blocks); }
}
