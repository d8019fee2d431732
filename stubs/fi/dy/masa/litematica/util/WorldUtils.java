/* Stand-in for Litematica: world queries. */
package fi.dy.masa.litematica.util;

import net.minecraft.class_1937;
import net.minecraft.class_638;

public class WorldUtils {
    private WorldUtils() { }

    /** Every chunk of the stand-in client world is loaded, so this asks only whether the world is a client world. */
    public static boolean isClientChunkLoaded(class_1937 world, int chunkX, int chunkZ) { return world instanceof class_638; }
}
