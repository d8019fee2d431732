/* Stand-in for Litematica: keeps the schematic placements, prints each change and queues the chunks to rebuild. */
package fi.dy.masa.litematica.schematic.placement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import fi.dy.masa.litematica.world.SchematicWorldHandler;
import fi.dy.masa.litematica.world.WorldSchematic;
import net.minecraft.class_1923;

public class SchematicPlacementManager {
    private final List<SchematicPlacement> placements = new ArrayList<>();

    public List<SchematicPlacement> getAllSchematicsPlacements() { return Collections.unmodifiableList(placements); }

    /** Adds a placement once. The log line prints either way; the stand-in shows no in-game messages. */
    public void addSchematicPlacement(SchematicPlacement placement, boolean printMessages) {
        if (placements.contains(placement)) return;
        placements.add(placement);
        placement.manager = this;
        print(placement, "added at " + placement.getOrigin() + " mirror " + placement.getMirror() + " rotation " + placement.getRotation());
        queue(placement);
    }

    /** Removes a placement; the chunks no other placement touches are unloaded from the schematic world. */
    public void removeSchematicPlacement(SchematicPlacement placement) {
        if (!placements.remove(placement)) return;
        placement.manager = null;
        print(placement, "removed");
        release(placement.getTouchedChunks());
    }

    public void markChunkForRebuild(int chunkX, int chunkZ) {
        System.out.println("[litematica] rebuilding chunk " + chunkX + "," + chunkZ);
        PlacementManagerDaemonHandler.INSTANCE.add(new class_1923(chunkX, chunkZ));
    }

    /** Drops every placement and pending task, as when the client leaves the world. */
    public void clear() {
        for (SchematicPlacement p : placements) p.manager = null;
        placements.clear();
        PlacementManagerDaemonHandler.INSTANCE.clear();
    }

    /** A held placement moved, mirrored or rotated: chunks it left are released, the ones it touches now rebuilt. */
    void placementChanged(SchematicPlacement placement, String change, Set<class_1923> chunksBefore) {
        print(placement, change);
        release(chunksBefore);
        queue(placement);
    }

    private void queue(SchematicPlacement placement) {
        if (!placement.enabled || !placement.renderEnabled) return;
        for (class_1923 chunk : placement.getTouchedChunks()) PlacementManagerDaemonHandler.INSTANCE.add(chunk);
    }

    private void release(Set<class_1923> chunks) {
        WorldSchematic world = SchematicWorldHandler.getSchematicWorld();
        Set<class_1923> held = new HashSet<>();
        for (SchematicPlacement p : placements) held.addAll(p.getTouchedChunks());
        for (class_1923 chunk : chunks) {
            if (held.contains(chunk)) continue;
            PlacementManagerDaemonHandler.INSTANCE.cancel(chunk);
            if (world != null) world.getChunkSource().unloadChunk(chunk.field_9181, chunk.field_9180);
        }
    }

    private static void print(SchematicPlacement placement, String change) {
        System.out.println("[litematica] placement \"" + placement.getName() + "\" " + change);
    }
}
