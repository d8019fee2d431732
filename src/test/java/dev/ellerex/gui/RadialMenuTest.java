/*
 * Walks the radial menu end to end in a scripted game. It covers hovering and clicking ring
 * slices, the block-picker steps for set and replace, the number step, and backing out. Screen
 * points are fixed by the menu's layout, and tile reads the picker's current tile centre for a
 * block id. A command is sent only when its last step is confirmed, and the screen then closes.
 */
package dev.ellerex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ellerex.Game;

import java.util.List;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class RadialMenuTest {
    /**
     * Screen points of four ring slices.
     */
    private static final String SET = "214 59", REPLACE = "257 77", STACK = "170 163", SMOOTH = "152 120";

    private static String tile(String id) {
        int[] c = ((BlockPickerScreen) class_310.method_1551().field_1755).tileCenter(id);
        return c[0] + " " + c[1];
    }

    @Test
    void theRingPicksACommandAndItsStepsBuildAndSendIt() {
        Game.run("join server", "hold minecraft:wooden_axe", "cui s|cuboid", "cui p|0|0|64|0|-1", "cui p|1|2|65|3|24", "tick", "press G");
        List<String> ring = Game.run("mouse move " + SET, "frame");
        // Eight slices, each drawn with an item icon; hovering Set shows its name in the centre.
        assertEquals(8, ring.stream().filter(l -> l.startsWith("[gui] item ")).count());
        assertTrue(ring.contains("[gui] text 205,116 #FFFFFFFF Set"), ring::toString);
        // The tooltip appears only after the pointer has rested on the slice for a while.
        assertTrue(Game.run("wait 550", "frame").contains("[gui] tooltip Set | Fill the whole selection with a block. | Command: //set <block>"));

        assertEquals(List.of("[screen] BlockPickerScreen"), Game.run("click left " + SET));
        assertEquals(List.of("[command] //set minecraft:stone", "[screen] none"), Game.run("type stone", "key ENTER down", "key ENTER up"));

        // Replace: the from picker offers "any"; a picked block comes first in the command.
        Game.run("press G", "click left " + REPLACE);
        // Picking "any" (*) as the from-block leaves the command with just the to-block.
        Game.run("click left " + tile("*"));
        assertEquals(List.of("[command] //replace minecraft:dirt", "[screen] none"), Game.run("type dirt", "key ENTER down", "key ENTER up"));
        // Here the from step takes stone, and the to step opens.
        Game.run("press G", "click left " + REPLACE, "type stone", "key ENTER down", "key ENTER up");
        // The breadcrumb goes back to the from step.
        int[] from = ((BlockPickerScreen) class_310.method_1551().field_1755).trailSegmentCenter(1);
        assertEquals(List.of("[screen] BlockPickerScreen"), Game.run("click left " + from[0] + " " + from[1]));
        Game.run("click left " + tile("minecraft:cobblestone"));
        assertEquals(List.of("[command] //replace minecraft:cobblestone minecraft:dirt", "[screen] none"),
                Game.run("type dirt", "key ENTER down", "key ENTER up"));

        // A number step: plus, Shift for ten, minus, OK.
        Game.run("press G", "click left " + STACK);
        assertEquals("PARAMS", ((RadialMenuScreen) class_310.method_1551().field_1755).stepName());
        // Starting from 1: plus gives 2, Shift-plus gives 12, minus gives 11, then OK sends it.
        assertEquals(List.of("[command] //stack 11", "[screen] none"),
                Game.run("click left 390 110", "key LEFT_SHIFT down", "click left 390 110", "key LEFT_SHIFT up", "click left 280 110",
                        "click left 300 146"));
        // Esc and the right button step back to the ring, then close it.
        Game.run("press G", "click left " + SMOOTH, "key ESCAPE down", "key ESCAPE up");
        // Esc in the smooth step returns to the ring instead of closing the menu.
        assertEquals("ACTIONS", ((RadialMenuScreen) class_310.method_1551().field_1755).stepName());
        Game.run("click left " + SMOOTH, "click right 10 10");
        assertEquals("ACTIONS", ((RadialMenuScreen) class_310.method_1551().field_1755).stepName());
        // A right click on the ring itself closes the menu.
        assertEquals(List.of("[screen] none"), Game.run("click right 10 10"));

        // Without a complete selection the menu warns.
        Game.run("leave", "join server", "hold minecraft:wooden_axe", "press G");
        // A new session has no selection, so the warning is drawn at y 26.
        List<String> warned = Game.run("frame");
        assertTrue(warned.stream().anyMatch(l -> l.matches("\\[gui\\] text \\d+,26 #FFFF5555 No complete selection")), warned::toString);
        Game.run("leave");
    }
}
