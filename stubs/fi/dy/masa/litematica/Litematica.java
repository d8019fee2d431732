/* Stand-in for Litematica: its client entrypoint, which runs the rebuild tasks each tick, clears its state on leaving and adds the `litematica` session verb. */
package fi.dy.masa.litematica;

import java.util.Map;

import fi.dy.masa.litematica.data.DataManager;
import fi.dy.masa.litematica.schematic.placement.PlacementManagerDaemonHandler;
import fi.dy.masa.litematica.schematic.placement.SchematicPlacement;
import fi.dy.masa.litematica.schematic.placement.SubRegionPlacement;
import fi.dy.masa.litematica.selection.Box;
import fi.dy.masa.litematica.world.SchematicWorldHandler;
import fi.dy.masa.litematica.world.WorldSchematic;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.main.TextSession;

public class Litematica implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> PlacementManagerDaemonHandler.INSTANCE.runTasks());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> DataManager.getSchematicPlacementManager().clear());
        TextSession.verb("litematica", args -> {
            switch (args.length > 0 ? args[0] : "") {
                case "drop" -> drop(Integer.parseInt(args[1]), Integer.parseInt(args[2]));
                case "placements" -> listPlacements();
                default -> throw new IllegalArgumentException("litematica drop <chunkX> <chunkZ> | placements");
            }
        });
    }

    /** The schematic world loses a chunk, as when Litematica drops a hologram chunk. */
    private static void drop(int chunkX, int chunkZ) {
        WorldSchematic world = SchematicWorldHandler.getSchematicWorld();
        if (world == null) throw new IllegalStateException("not in a world");
        world.getChunkSource().unloadChunk(chunkX, chunkZ);
        System.out.println("[litematica] dropped chunk " + chunkX + "," + chunkZ);
    }

    private static void listPlacements() {
        if (DataManager.getSchematicPlacementManager().getAllSchematicsPlacements().isEmpty()) {
            System.out.println("[litematica] no placements");
        }
        for (SchematicPlacement p : DataManager.getSchematicPlacementManager().getAllSchematicsPlacements()) {
            StringBuilder line = new StringBuilder("[litematica] placement \"" + p.getName() + "\" at " + p.getOrigin()
                    + " mirror " + p.getMirror() + " rotation " + p.getRotation());
            for (Map.Entry<String, Box> e : p.getSubRegionBoxes(SubRegionPlacement.RequiredEnabled.ANY).entrySet()) {
                line.append(" box ").append(e.getKey()).append(' ').append(e.getValue().getPos1()).append(' ').append(e.getValue().getPos2());
            }
            System.out.println(line);
        }
    }
}
