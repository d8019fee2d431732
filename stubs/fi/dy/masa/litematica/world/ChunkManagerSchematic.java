/* Stand-in for Litematica: the chunk source of the schematic world, which knows its loaded chunks. */
package fi.dy.masa.litematica.world;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1923;

public class ChunkManagerSchematic {
    private final Set<class_1923> loaded = new HashSet<>();

    /** Whether that chunk is loaded (the game's chunk-source query). */
    public boolean method_12123(int chunkX, int chunkZ) { return loaded.contains(new class_1923(chunkX, chunkZ)); }

    public void loadChunk(int chunkX, int chunkZ) { loaded.add(new class_1923(chunkX, chunkZ)); }

    public void unloadChunk(int chunkX, int chunkZ) { loaded.remove(new class_1923(chunkX, chunkZ)); }
}
