/* Stand-in for Litematica: a schematic, one block-state container per sub-region, each region placed relative to the area's origin. */
package fi.dy.masa.litematica.schematic;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import fi.dy.masa.litematica.schematic.container.LitematicaBlockStateContainer;
import fi.dy.masa.litematica.selection.AreaSelection;
import fi.dy.masa.litematica.selection.Box;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

public class LitematicaSchematic {
    private final Map<String, LitematicaBlockStateContainer> containers = new LinkedHashMap<>();
    private final Map<String, class_2338> regionPositions = new LinkedHashMap<>();
    private final SchematicMetadata metadata = new SchematicMetadata();

    private LitematicaSchematic(AreaSelection area, String author) {
        class_2338 origin = area.getEffectiveOrigin();
        for (Box box : area.getAllSubRegionBoxes()) {
            class_2338 min = min(box);
            class_2338 max = max(box);
            regionPositions.put(box.getName(), min.method_10059(origin));
            containers.put(box.getName(), new LitematicaBlockStateContainer(max.method_10263() - min.method_10263() + 1,
                    max.method_10264() - min.method_10264() + 1, max.method_10260() - min.method_10260() + 1));
        }
        metadata.author = author;
    }

    /** Reads every block state of each sub-region box from the world; null, with a message, for an area without boxes. */
    public static LitematicaSchematic createFromWorld(class_1937 world, AreaSelection area, SchematicSaveInfo info, String author,
            Consumer<String> feedback) {
        if (area.getAllSubRegionBoxes().isEmpty()) {
            feedback.accept("The area selection has no sub-region boxes");
            return null;
        }
        LitematicaSchematic schematic = new LitematicaSchematic(area, author);
        long blocks = 0;
        for (Box box : area.getAllSubRegionBoxes()) {
            class_2338 min = min(box);
            LitematicaBlockStateContainer container = schematic.containers.get(box.getName());
            for (class_2338 pos : class_2338.method_10097(box.getPos1(), box.getPos2())) {
                class_2680 state = world.method_8320(pos);
                container.set(pos.method_10263() - min.method_10263(), pos.method_10264() - min.method_10264(),
                        pos.method_10260() - min.method_10260(), state);
                if (!state.method_26215()) blocks++;
            }
        }
        long now = System.currentTimeMillis();
        schematic.metadata.setTotalBlocks(blocks);
        schematic.metadata.setTimeCreated(now);
        schematic.metadata.setTimeModified(now);
        return schematic;
    }

    /** Empty (air) containers of each box's size; null for an area without boxes. */
    public static LitematicaSchematic createEmptySchematic(AreaSelection area, String author) {
        return area.getAllSubRegionBoxes().isEmpty() ? null : new LitematicaSchematic(area, author);
    }

    public LitematicaBlockStateContainer getSubRegionContainer(String regionName) { return containers.get(regionName); }

    public SchematicMetadata getMetadata() { return metadata; }

    /** Each sub-region's lowest corner relative to the area's origin, by region name. */
    public Map<String, class_2338> getRegionPositions() { return Collections.unmodifiableMap(regionPositions); }

    private static class_2338 min(Box box) {
        class_2338 a = box.getPos1(), b = box.getPos2();
        return new class_2338(Math.min(a.method_10263(), b.method_10263()), Math.min(a.method_10264(), b.method_10264()),
                Math.min(a.method_10260(), b.method_10260()));
    }

    private static class_2338 max(Box box) {
        class_2338 a = box.getPos1(), b = box.getPos2();
        return new class_2338(Math.max(a.method_10263(), b.method_10263()), Math.max(a.method_10264(), b.method_10264()),
                Math.max(a.method_10260(), b.method_10260()));
    }

    /**
     * Four save options. The stand-in world holds no entities and every block state is read, so none of them
     * changes what is saved.
     */
    public static class SchematicSaveInfo {
        public SchematicSaveInfo(boolean option1, boolean option2, boolean option3, boolean option4) { }
    }
}
