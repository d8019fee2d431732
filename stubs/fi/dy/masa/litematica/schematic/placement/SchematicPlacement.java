/* Stand-in for Litematica: a schematic placed in the world at an origin, mirrored and rotated about it. */
package fi.dy.masa.litematica.schematic.placement;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import fi.dy.masa.litematica.schematic.LitematicaSchematic;
import fi.dy.masa.litematica.selection.Box;
import fi.dy.masa.litematica.util.PositionUtils;
import fi.dy.masa.malilib.gui.interfaces.IMessageConsumer;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2415;
import net.minecraft.class_2470;

public class SchematicPlacement {
    private final LitematicaSchematic schematic;
    private final String name;
    final boolean enabled;
    final boolean renderEnabled;
    private class_2338 origin;
    private class_2415 mirror = class_2415.field_11302;
    private class_2470 rotation = class_2470.field_11467;
    /** The manager holding this placement, which hears of each change; null while not added. */
    SchematicPlacementManager manager;

    private SchematicPlacement(LitematicaSchematic schematic, class_2338 origin, String name, boolean enabled, boolean enableRender) {
        this.schematic = schematic;
        this.origin = origin;
        this.name = name;
        this.enabled = enabled;
        this.renderEnabled = enableRender;
    }

    public static SchematicPlacement createFor(LitematicaSchematic schematic, class_2338 origin, String name, boolean enabled,
            boolean enableRender) {
        return new SchematicPlacement(schematic, origin, name, enabled, enableRender);
    }

    /** Whether the placement goes into Litematica's saved placements; the stand-in saves none, so nothing to keep. */
    public void setShouldBeSaved(boolean shouldBeSaved) { }

    public String getName() { return name; }

    public class_2338 getOrigin() { return origin; }

    public class_2415 getMirror() { return mirror; }

    public class_2470 getRotation() { return rotation; }

    public void setOrigin(class_2338 origin, Consumer<String> feedback) {
        if (origin.equals(this.origin)) return;
        Set<class_1923> before = getTouchedChunks();
        this.origin = origin;
        changed("moved to " + origin, before);
    }

    public void setMirror(class_2415 mirror, IMessageConsumer feedback) {
        if (mirror == this.mirror) return;
        Set<class_1923> before = getTouchedChunks();
        this.mirror = mirror;
        changed("mirror " + mirror, before);
    }

    public void setRotation(class_2470 rotation, IMessageConsumer feedback) {
        if (rotation == this.rotation) return;
        Set<class_1923> before = getTouchedChunks();
        this.rotation = rotation;
        changed("rotation " + rotation, before);
    }

    /** Each sub-region's box in the world: its corners mirrored and rotated about the origin, then moved to it. */
    public Map<String, Box> getSubRegionBoxes(SubRegionPlacement.RequiredEnabled required) {
        // The required argument is ignored here, so every sub-region's box is returned; Litematica
        // filters the boxes by it, so only ANY gives the same result as the library.
        Map<String, Box> boxes = new LinkedHashMap<>();
        schematic.getRegionPositions().forEach((region, pos) -> {
            class_2338 far = pos.method_10081(schematic.getSubRegionContainer(region).getSize()).method_10069(-1, -1, -1);
            boxes.put(region, new Box(PositionUtils.getTransformedBlockPos(pos, mirror, rotation).method_10081(origin),
                    PositionUtils.getTransformedBlockPos(far, mirror, rotation).method_10081(origin), region));
        });
        return boxes;
    }

    /** The chunks the sub-region boxes cover. */
    public Set<class_1923> getTouchedChunks() {
        Set<class_1923> chunks = new LinkedHashSet<>();
        for (Box box : getSubRegionBoxes(SubRegionPlacement.RequiredEnabled.ANY).values()) {
            class_2338 a = box.getPos1(), b = box.getPos2();
            for (int cx = Math.min(a.method_10263(), b.method_10263()) >> 4; cx <= Math.max(a.method_10263(), b.method_10263()) >> 4; cx++) {
                for (int cz = Math.min(a.method_10260(), b.method_10260()) >> 4; cz <= Math.max(a.method_10260(), b.method_10260()) >> 4; cz++) {
                    chunks.add(new class_1923(cx, cz));
                }
            }
        }
        return chunks;
    }

    private void changed(String change, Set<class_1923> chunksBefore) {
        if (manager != null) manager.placementChanged(this, change, chunksBefore);
    }
}
