/* Stand-in for Litematica: the pending chunk-rebuild tasks of the schematic world, completed at the end of each client tick. */
package fi.dy.masa.litematica.schematic.placement;

import java.util.LinkedHashSet;
import java.util.Set;

import fi.dy.masa.litematica.world.SchematicWorldHandler;
import fi.dy.masa.litematica.world.WorldSchematic;
import net.minecraft.class_1923;

public class PlacementManagerDaemonHandler {
    public static final PlacementManagerDaemonHandler INSTANCE = new PlacementManagerDaemonHandler();

    private final Set<class_1923> tasks = new LinkedHashSet<>();

    private PlacementManagerDaemonHandler() { }

    public boolean hasAnyTasksFor(int chunkX, int chunkZ) { return tasks.contains(new class_1923(chunkX, chunkZ)); }

    /** Completes every pending task: its chunk becomes loaded in the schematic world. Without a client world they wait. */
    public void runTasks() {
        WorldSchematic world = SchematicWorldHandler.getSchematicWorld();
        if (world == null) return;
        for (class_1923 chunk : tasks) world.getChunkSource().loadChunk(chunk.field_9181, chunk.field_9180);
        tasks.clear();
    }

    void add(class_1923 chunk) { tasks.add(chunk); }

    void cancel(class_1923 chunk) { tasks.remove(chunk); }

    void clear() { tasks.clear(); }
}
