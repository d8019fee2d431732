package dev.ellerex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ellerex.Game;
import dev.ellerex.config.Configs;

import java.util.List;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class BlockStateScreenTest {
    private static BlockStateScreen screen() { return (BlockStateScreen) class_310.method_1551().field_1755; }

    private static void pick(String query) {
        Game.run("press G", "click left 214 59", "type " + query, "key ENTER down", "key ENTER up");
    }

    @Test
    void theStateIsPickedRowByRowAndItsPatternSent() {
        Game.run("join server", "hold minecraft:wooden_axe", "cui s|cuboid", "cui p|0|0|64|0|-1", "cui p|1|2|65|3|24", "tick");
        pick("oak stairs");
        // Connections come from neighbours, so the shape row is left out; facing is a stepper named from the player's side.
        assertEquals(List.of("class_4185 \"⇄ View: selection\" 264,113 155x13", "class_4185 \"◀ Toward you ▶\" 333,130 84x18",
                "class_4185 \"Top\" 333,150 28x18", "class_4185 \"Bottom\" 363,150 42x18 inactive", "class_4185 \"Yes\" 333,170 28x18",
                "class_4185 \"No\" 363,170 22x18 inactive", "class_4185 \"Done\" 264,216 75x20", "class_4185 \"← Back\" 343,216 75x20"),
                Game.run("screen").stream().map(l -> l.substring("[widget] ".length())).toList());
        // Left click steps the facing on, the right button back; value buttons set theirs.
        Game.run("click left 340 135");
        assertEquals("minecraft:oak_stairs[facing=south]", screen().pattern());
        Game.run("click right 340 135", "click right 340 135");
        assertEquals("minecraft:oak_stairs[facing=east]", screen().pattern());
        assertTrue(Game.run("screen").contains("[widget] class_4185 \"◀ Left ▶\" 333,130 84x18"));
        Game.run("click left 340 155");
        assertEquals("minecraft:oak_stairs[facing=east,half=top]", screen().pattern());
        // The pattern line is cut to the panel's width.
        assertTrue(Game.run("frame").contains("[gui] text 286,28 #FFAAAAAA minecraft:oak_stairs[facing"));
        // The view toggles between the selection's preview and the block model.
        assertTrue(screen().showsSelection());
        Game.run("click left 300 118");
        assertFalse(screen().showsSelection());
        assertTrue(Game.run("frame").stream().anyMatch(l -> l.matches("\\[gui\\] element \\d+ quads .*")));
        assertEquals(List.of("[command] //set minecraft:oak_stairs[facing=east,half=top]", "[screen] none"),
                Game.run("key ENTER down", "key ENTER up"));

        // Without auto-connect the fence's sides are rows too, more than fit: the wheel scrolls them.
        Configs.Generic.AUTO_CONNECT.setBooleanValue(false);
        pick("oak fence");
        assertTrue(Game.run("screen").contains("[widget] class_4185 \"Yes\" 333,130 28x18"));
        List<String> rows = Game.run("frame").stream().filter(l -> l.startsWith("[gui] text 264,")).toList();
        assertEquals(List.of("[gui] text 264,135 #FFDDDDDD Toward you", "[gui] text 264,155 #FFDDDDDD Left", "[gui] text 264,175 #FFDDDDDD Right",
                "[gui] text 264,195 #FFDDDDDD Away"), rows);
        Game.run("mouse move 340 150", "scroll -1");
        assertTrue(Game.run("frame").contains("[gui] text 264,195 #FFDDDDDD Waterlogged"));
        Game.run("click left 270 222");
        Configs.Generic.AUTO_CONNECT.setBooleanValue(true);
        Game.run("leave");
    }

    @Test
    void theBlockViewDrawsTheStatesShape() {
        Game.run("join server", "hold minecraft:wooden_axe", "cui s|cuboid", "cui p|0|0|64|0|-1", "cui p|1|2|65|3|24", "tick");
        pick("stone slab");
        Game.run("click left 300 118");
        // Both views: a bottom slab reaches half as high as the double slab, on the same ground.
        assertEquals(List.of("[gui] element 2 quads 292,63 to 338,107", "[gui] element 2 quads 344,63 to 391,107"), elements());
        Game.run("click left 340 135");
        assertEquals(List.of("[gui] element 2 quads 292,44 to 338,107", "[gui] element 2 quads 344,44 to 391,107"), elements());
        Game.run("leave");
    }

    private static List<String> elements() {
        return Game.run("frame").stream().filter(l -> l.startsWith("[gui] element")).toList();
    }
}
