/* Stand-in for Litematica: holds the schematic world, one for each client world. */
package fi.dy.masa.litematica.world;

import net.minecraft.class_310;
import net.minecraft.class_638;

public class SchematicWorldHandler {
    private static WorldSchematic world;
    private static class_638 clientWorld;

    private SchematicWorldHandler() { }

    /** The schematic world for the current client world, made afresh when that changes; null without one. */
    public static WorldSchematic getSchematicWorld() {
        class_638 current = class_310.method_1551().field_1687;
        if (current == null) return null;
        if (current != clientWorld) {
            clientWorld = current;
            world = new WorldSchematic();
        }
        return world;
    }
}
