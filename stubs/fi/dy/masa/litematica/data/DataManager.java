/* Stand-in for Litematica: its data, here the one schematic placement manager. */
package fi.dy.masa.litematica.data;

import fi.dy.masa.litematica.schematic.placement.SchematicPlacementManager;

public class DataManager {
    private static final SchematicPlacementManager PLACEMENT_MANAGER = new SchematicPlacementManager();

    private DataManager() { }

    public static SchematicPlacementManager getSchematicPlacementManager() { return PLACEMENT_MANAGER; }
}
