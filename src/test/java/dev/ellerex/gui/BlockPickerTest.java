package dev.ellerex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ellerex.Game;
import dev.ellerex.blocks.BlockCatalog;
import dev.ellerex.config.Configs;
import dev.ellerex.render.FillPreview;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class BlockPickerTest {
    private static BlockPickerScreen picker() { return (BlockPickerScreen) class_310.method_1551().field_1755; }

    private static String at(String id) {
        int[] c = picker().tileCenter(id);
        return c[0] + " " + c[1];
    }

    @Test
    void thePickerSearchesPinsOffersWhatIsHeldAndPagesItsGrid() throws IOException {
        Game.run("join server", "hold minecraft:wooden_axe", "slot 1 minecraft:oak_planks", "slot 0 minecraft:wooden_axe",
                "offhand minecraft:lava_bucket", "cui s|cuboid", "cui p|0|0|64|0|-1", "cui p|1|2|65|3|24", "tick", "press G",
                "click left 214 59");
        // Held blocks and buckets, then air, water and lava; "any" only when picking what to replace.
        for (String id : List.of("minecraft:oak_planks", "minecraft:lava", "minecraft:air", "minecraft:water")) assertNotNull(picker().tileCenter(id), id);
        assertNull(picker().tileCenter("*"));
        // The tooltip names the hovered tile; hovering previews the fill in the world.
        List<String> hover = Game.run("mouse move " + at("minecraft:stone"), "frame");
        assertTrue(hover.contains("[gui] tooltip Stone | minecraft:stone | Right-click to pin or unpin"), hover::toString);
        assertTrue(FillPreview.active());
        assertTrue(Game.run("frame").stream().anyMatch(l -> l.startsWith("[world] ellerex_ghost_blocks: ")));

        // The wheel and the dragged scroll bar page the grid.
        assertEquals(0, picker().scrollRow());
        Game.run("scroll -1");
        assertEquals(1, picker().scrollRow());
        int[] bar = picker().scrollBarBounds();
        Game.run("mouse down left " + (bar[0] + 1) + " " + (bar[1] + 1), "mouse move " + (bar[0] + 1) + " " + (bar[1] + bar[3]),
                "mouse up left " + (bar[0] + 1) + " " + (bar[1] + bar[3]));
        int dragged = picker().scrollRow();
        assertTrue(dragged > 1);
        // One row a wheel event, whatever its size.
        Game.run("scroll 5");
        assertEquals(dragged - 1, picker().scrollRow());
        Game.run("scroll 1", "scroll 1", "scroll 1", "scroll 1", "scroll 1");

        // Right-click pins a tile and keeps it in the config file.
        Game.run("click right " + at("minecraft:oak_stairs"));
        assertEquals(List.of("minecraft:oak_stairs"), Configs.Internal.PINNED_BLOCKS.getStrings());
        assertTrue(Files.readString(Game.dir().resolve("config/ellerex.json")).contains("minecraft:oak_stairs"));
        assertTrue(Game.run("frame").contains("[gui] text 264,40 #FFAAAAAA Pinned"));
        Game.run("click right " + at("minecraft:oak_stairs"));
        assertTrue(Configs.Internal.PINNED_BLOCKS.getStrings().isEmpty());

        // Every word must match the name or the id; Enter picks the first result only once something is typed.
        Game.run("type oak sta");
        assertEquals(List.of("minecraft:oak_stairs"), picker().visibleIds());
        for (int i = 0; i < 7; i++) Game.run("key BACKSPACE down", "key BACKSPACE up");
        assertEquals(BlockCatalog.all().size(), picker().visibleIds().size());
        assertTrue(Game.run("key ENTER down", "key ENTER up").isEmpty());
        // Back returns to the menu, and clears the fill preview.
        assertEquals(List.of("[screen] RadialMenuScreen"), Game.run("click left 270 8"));
        assertFalse(FillPreview.active());
        assertEquals(List.of("[screen] BlockPickerScreen"), Game.run("click left 214 59"));
        assertEquals(List.of("[command] //set minecraft:oak_planks", "[screen] none"), Game.run("type planks", "key ENTER down", "key ENTER up"));
        Game.run("leave");
    }

    @Test
    void aWordMayMatchTheIdAloneAndAirIsNeverOffered() {
        Game.boot();
        assertEquals(List.of("minecraft:lava"), BlockCatalog.search("minecraft:lava").stream().map(BlockCatalog::id).toList());
        assertTrue(BlockCatalog.search("stone glass").isEmpty());
        assertFalse(BlockCatalog.all().stream().map(BlockCatalog::id).toList().contains("minecraft:air"));
        assertNull(BlockCatalog.byId("minecraft:air"));
        assertNull(BlockCatalog.byId("Not An Id"));
    }
}
