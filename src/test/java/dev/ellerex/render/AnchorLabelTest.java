/*
 * Drives a game session through Game.run and checks the "[world text]" lines at a paste anchor.
 * After a copy there are none until Ctrl+G; then they show the paste hotkey, and the build's size
 * and distance. A third line appears when holding something other than the wand. They vanish when
 * the label option is off or the paste key is unbound.
 */
package dev.ellerex.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ellerex.Game;
import dev.ellerex.config.Configs;

import java.util.List;

import org.junit.jupiter.api.Test;

class AnchorLabelTest {
    private static List<String> label() { return Game.run("frame").stream().filter(l -> l.startsWith("[world text]")).toList(); }

    @Test
    void anAnchoredBuildIsLabelledWithThePasteKeyItsSizeAndDistance() {
        // Eleven ticks cover the CUI handshake sent on the tenth tick and WorldEdit's answer on
        // the next. The selection spans 3 blocks in x, 3 in y and 4 in z, hence 3×3×4.
        Game.run("join singleplayer", "hold minecraft:wooden_axe", "fill 0 64 0 2 65 3 minecraft:stone", "tick 11",
                "we sel 0 64 0 2 66 3", "at 0.5 64 0.5", "we copy", "tick 12");
        assertTrue(label().isEmpty());
        Game.run("press LEFT_CONTROL,G", "tick");
        assertEquals(List.of("[world text] Ctrl+Shift+V — paste here", "[world text] 3×3×4, 0 blocks away"), label());
        Game.run("at 0.5 64 14.5");
        assertEquals("[world text] 3×3×4, 11 blocks away", label().get(1));
        Configs.Paste.ONLY_WITH_WAND.setBooleanValue(false);
        Game.run("hold minecraft:stone", "tick");
        assertEquals("[world text] Hold the wand to use the keys", label().get(2));
        Configs.Paste.ANCHOR_LABEL.setBooleanValue(false);
        assertTrue(label().isEmpty());
        Configs.Paste.ANCHOR_LABEL.setBooleanValue(true);
        Configs.Hotkeys.PASTE_HERE.setValueFromString("");
        assertTrue(label().isEmpty());
        Game.run("leave");
    }

    @Test
    void keyNamesAreShortened() {
        // Left and right modifiers shorten alike, spaces around plus signs are dropped, and a
        // blank string gives an empty one.
        assertEquals("Ctrl+Shift+V", AnchorLabel.keys("LEFT_CONTROL + LEFT_SHIFT + V"));
        assertEquals("Alt+Win+X", AnchorLabel.keys("RIGHT_ALT+LEFT_SUPER + X"));
        assertEquals("", AnchorLabel.keys("  "));
    }
}
