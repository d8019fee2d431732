/*
 * Tests SelectionMiniView, which shows a sampled part of a large selection as a Now grid and, for
 * a pending fill, an After grid. plan takes a fill kind, a block state and a replace pattern, and
 * samples columns along x from the side nearest the player. A repeat call with nothing changed
 * returns the same plan. The first test checks that the picker draws both grids and the caption;
 * the second checks the sampled cells and how walls and replace change them.
 */
package dev.ellerex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ellerex.Game;
import dev.ellerex.blocks.BlockCatalog;
import dev.ellerex.render.FillPreview;

import java.util.List;

import org.junit.jupiter.api.Test;

class SelectionMiniViewTest {
    /**
     * With the other corner at (0,64,0), this makes a 10×3×4 cuboid spanning 0 to 9, 64 to 66 and
     * 0 to 3.
     */
    private static final String SELECT_10_3_4 = "cui p|1|9|66|3|120";

    @Test
    void thePickerShowsTheNowAndAfterGridsOfASampledSelection() {
        Game.run("join server", "hold minecraft:wooden_axe", "fill 0 64 0 9 66 3 minecraft:stone", "cui s|cuboid", "cui p|0|0|64|0|-1",
                SELECT_10_3_4, "tick", "press G", "click left 214 59");
        int[] planks = ((BlockPickerScreen) net.minecraft.class_310.method_1551().field_1755).tileCenter("minecraft:oak_planks");
        List<String> frame = Game.run("mouse move " + planks[0] + " " + planks[1], "frame");
        // Hovering a tile previews a fill, so two grids render: Now and After.
        assertEquals(2, frame.stream().filter(l -> l.matches("\\[gui\\] element \\d+ quads .*")).count(), frame::toString);
        assertTrue(frame.stream().anyMatch(l -> l.endsWith(" Now")) && frame.stream().anyMatch(l -> l.endsWith(" After")), frame::toString);
        assertTrue(frame.stream().anyMatch(l -> l.endsWith(" ▼ you")));
        // Only 6 of the 10 columns are sampled.
        assertEquals("Part 6×3×4 of 10×3×4", SelectionMiniView.lastCaption());
        Game.run("key ESCAPE down", "key ESCAPE up", "key ESCAPE down", "key ESCAPE up", "leave");
    }

    @Test
    void theSampleComesFromThePlayersSideAndTheAfterGridAppliesTheFill() {
        // Dirt at x 9 marks the far end, and the player stands at x -5, beside the x 0 side.
        Game.run("join server", "fill 0 64 0 9 66 3 minecraft:stone", "block 9 64 0 minecraft:dirt", "cui s|cuboid", "cui p|0|0|64|0|-1",
                SELECT_10_3_4, "tick", "at -5 64 1");
        SelectionMiniView mini = new SelectionMiniView();
        // With no kind, state or pattern, only the Now grid is planned.
        SelectionMiniView.Plan near = mini.plan(null, null, null);
        assertEquals(List.of(6, 3, 4, 10), List.of(near.sx(), near.sy(), near.sz(), near.totalX()));
        assertTrue(near.partial() && !near.hasAfter());
        // 6×3×4 gives 72 cells, all of them stone.
        assertEquals(72, near.now().size());
        assertTrue(near.now().stream().allMatch(c -> c.state().method_26204() == BlockCatalog.byId("minecraft:stone")));
        // The same object comes back while nothing has changed.
        assertSame(near, mini.plan(null, null, null));
        // From the far side the last six columns are sampled: x 4 to 9, so the dirt at x 9 is cell 5.
        Game.run("at 20 64 1");
        SelectionMiniView.Plan far = mini.plan(null, null, null);
        assertTrue(far.now().stream().anyMatch(c -> c.x() == 5 && c.y() == 0 && c.z() == 0
                && c.state().method_26204() == BlockCatalog.byId("minecraft:dirt")));
        // Walls change the box's x and z sides only (here x 9, z 0 and z 3); a replace only the matching blocks.
        SelectionMiniView.Plan walls = mini.plan(FillPreview.Kind.WALLS, BlockCatalog.byId("minecraft:bricks").method_9564(), null);
        long bricks = walls.after().stream().filter(c -> c.state().method_26204() == BlockCatalog.byId("minecraft:bricks")).count();
        // Each layer has 4 cells along z at x 9, plus 5 other columns at z 0 and at z 3, for 14 in
        // all; three layers give 42. The sampled side's x 4 column lies inside the selection, so
        // it stays stone.
        assertEquals(3 * (4 + 5 * 2), bricks);
        SelectionMiniView.Plan replace = mini.plan(FillPreview.Kind.REPLACE, BlockCatalog.byId("minecraft:sand").method_9564(), "dirt[snowy=false]");
        // Only the one dirt block matches the pattern, so exactly one cell becomes sand.
        assertEquals(1, replace.after().stream().filter(c -> c.state().method_26204() == BlockCatalog.byId("minecraft:sand")).count());
        Game.run("cui s|polygon2d", "tick");
        // A polygon selection yields no plan and is not usable.
        assertNull(mini.plan(null, null, null));
        assertFalse(SelectionMiniView.selectionUsable());
        Game.run("leave");
    }
}
