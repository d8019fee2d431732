/*
 * Shows a fill preview of each kind over a cuboid sent by the server and checks how many ghost
 * blocks the renderer drew. It also checks that the ghost layer appears in the frame exactly when
 * that count is above zero.
 */
package dev.ellerex.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ellerex.Game;
import dev.ellerex.blocks.BlockCatalog;
import dev.ellerex.config.Configs;

import java.util.List;

import org.junit.jupiter.api.Test;

class FillPreviewRendererTest {
    /**
     * Sets the preview, renders one frame, then reads the count the renderer kept from that frame.
     */
    private static int drawn(FillPreview.Kind kind, String block, String from) {
        FillPreview.show(kind, BlockCatalog.byId(block).method_9564(), from);
        List<String> frame = Game.run("frame");
        int count = FillPreviewRenderer.lastBlockCount();
        assertEquals(count > 0, frame.stream().anyMatch(l -> l.startsWith("[world] ellerex_ghost_blocks: ")), frame::toString);
        return count;
    }

    @Test
    void ghostBlocksCoverWhatEachFillWouldChangeNearestFirst() {
        // Corners (0,64,0) and (4,67,4) make a 5 × 4 × 5 box of 100 blocks. The world holds 10
        // dirt blocks, nine at y 65 and one at the first corner.
        Game.run("join server", "cui s|cuboid", "cui p|0|0|64|0|-1", "cui p|1|4|67|4|100", "tick",
                "fill 1 65 1 3 65 3 minecraft:dirt", "block 0 64 0 minecraft:dirt");
        // 5 x 4 x 5: full cubes show the shell (100 less the 3 x 2 x 3 inside), other shapes the whole box.
        assertEquals(82, drawn(FillPreview.Kind.FILL, "minecraft:stone", null));
        assertEquals(100, drawn(FillPreview.Kind.FILL, "minecraft:oak_fence", null));
        // Walls leave out the 3 × 4 × 3 inner columns, so 100 − 36 = 64.
        assertEquals(64, drawn(FillPreview.Kind.WALLS, "minecraft:stone", null));
        assertEquals(82, drawn(FillPreview.Kind.FACES, "minecraft:oak_fence", null));
        assertEquals(10, drawn(FillPreview.Kind.REPLACE, "minecraft:stone", "dirt"));
        // With no source block the expected count is the same 10 as when dirt is named.
        assertEquals(10, drawn(FillPreview.Kind.REPLACE, "minecraft:stone", null));
        // Fluids are not drawn as models.
        assertEquals(0, drawn(FillPreview.Kind.FILL, "minecraft:water", null));

        // Only the nearest previewMaxBlocks, and only with previewInMenu.
        Game.run("cui p|1|9|73|9|1000", "tick");
        // The new corner (9,73,9) gives a 10 × 10 × 10 box, exactly the 1000 blocks expected
        // before the cap is set to 150.
        assertEquals(1000, drawn(FillPreview.Kind.FILL, "minecraft:oak_fence", null));
        Configs.Visuals.PREVIEW_MAX_BLOCKS.setIntegerValue(150);
        assertEquals(150, drawn(FillPreview.Kind.FILL, "minecraft:oak_fence", null));
        Configs.Visuals.PREVIEW_IN_MENU.setBooleanValue(false);
        assertEquals(0, drawn(FillPreview.Kind.FILL, "minecraft:oak_fence", null));
        Configs.Visuals.PREVIEW_IN_MENU.setBooleanValue(true);
        FillPreview.clear();
        assertTrue(Game.run("frame").stream().noneMatch(l -> l.contains("ghost")));
        Game.run("leave");
    }
}
