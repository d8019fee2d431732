package dev.ellerex.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ellerex.Game;
import dev.ellerex.config.Configs;

import java.util.List;

import org.junit.jupiter.api.Test;

class SelectionRendererTest {
    private static List<String> world() {
        return Game.run("frame").stream().filter(l -> l.startsWith("[world]")).toList();
    }

    @Test
    void eachFrameDrawsTheMarkersBoxGridAndHighlightInItsLayers() {
        Game.run("join server", "cui s|cuboid", "cui p|0|0|64|0|-1", "tick");
        // One marker: twelve edges, two vertices each, through walls first.
        assertEquals(List.of("[world] ellerex_lines_xray: 24 vertices", "[world] ellerex_lines: 24 vertices"), world());

        // Both markers and the box; no highlight without the wand.
        Game.run("cui p|1|2|66|2|27", "tick");
        assertEquals(List.of("[world] ellerex_lines_xray: 72 vertices", "[world] ellerex_lines: 72 vertices"), world());

        // With the wand: the aimed face's quad, its edges, and a two-way arrow: a shaft and two heads of four wings.
        Game.run("hold minecraft:wooden_axe", "look 0 0");
        assertEquals(List.of("[world] ellerex_quads_xray: 4 vertices", "[world] ellerex_lines_xray: 98 vertices",
                "[world] ellerex_quads: 4 vertices", "[world] ellerex_lines: 98 vertices"), world());
        Configs.Visuals.RENDER_ARROW.setBooleanValue(false);
        Configs.Visuals.RENDER_THROUGH_WALLS.setBooleanValue(false);
        assertEquals(List.of("[world] ellerex_quads: 4 vertices", "[world] ellerex_lines: 80 vertices"), world());
        // The grid adds four lines per interior plane: 2 in x, 2 in y, 2 in z.
        Configs.Visuals.RENDER_GRID.setBooleanValue(true);
        assertEquals("[world] ellerex_lines: 128 vertices", world().get(1));
        // Ctrl: a move fills all six faces.
        Game.run("key LEFT_CONTROL down");
        assertEquals("[world] ellerex_quads: 28 vertices", world().get(0));
        Game.run("key LEFT_CONTROL up");

        // Shapes draw outlines only: a polygon's two rings and verticals plus its three markers.
        Configs.Visuals.RENDER_GRID.setBooleanValue(false);
        Game.run("hold minecraft:stone", "cui s|polygon2d", "cui p2|0|0|0", "cui p2|1|4|0", "cui p2|2|4|4", "cui mm|64|65", "tick");
        assertEquals(List.of("[world] ellerex_lines: " + (3 * 24 + 2 * 3 * 2 + 3 * 2) + " vertices"), world());

        // Off, or in another dimension, nothing is drawn.
        Game.run("dimension minecraft:the_nether");
        assertTrue(world().isEmpty());
        Game.run("dimension minecraft:overworld");
        Configs.Visuals.RENDER_SELECTION.setBooleanValue(false);
        assertTrue(world().isEmpty());
        Configs.Visuals.RENDER_SELECTION.setBooleanValue(true);
        Game.run("leave");
    }
}
