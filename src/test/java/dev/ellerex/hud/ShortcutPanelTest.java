/*
 * Checks the shortcut panel's rows, read straight from ShortcutPanel.lines for the running client,
 * and where they are drawn. The rows depend on state: eight shared entries whenever the panel
 * shows, four wheel entries once a selection exists, and clipboard entries after a copy, each
 * labelled with its current binding. The second test puts the HUD and the panel in the same corner
 * and compares their two background fills, showing the panel stacked past the HUD's box.
 */
package dev.ellerex.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ellerex.Game;
import dev.ellerex.config.Configs;
import dev.ellerex.config.HudAnchor;

import java.util.List;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class ShortcutPanelTest {
    /**
     * Asks the panel for its rows directly, without rendering a frame.
     */
    private static List<String> lines() { return ShortcutPanel.lines(class_310.method_1551()); }

    /**
     * Rows shown whenever the panel is visible; later they are checked as the tail of a longer
     * list.
     */
    private static final List<String> SHARED = List.of("LEFT_CONTROL + Z — Undo", "LEFT_CONTROL + Y — Redo", "LEFT_CONTROL + C — Copy",
            "LEFT_CONTROL + X — Cut", "G — Menu", "LEFT_ALT + D — Deselect", "Y + C — Settings", "Y + H — Hide this panel");

    @Test
    void withTheWandThePanelListsWhatAppliesNowWithItsKeys() {
        Game.run("join server", "hold minecraft:wooden_axe");
        assertEquals(SHARED, lines());
        // A selection from the two CUI points puts the wheel rows first.
        Game.run("cui s|cuboid", "cui p|0|0|64|0|-1", "cui p|1|2|64|2|9", "tick");
        assertEquals(List.of("Wheel — Resize the aimed side", "Ctrl+Wheel — Move the selection", "Shift+Wheel — Resize both sides",
                "Alt+Wheel — Change the step"), lines().subList(0, 4));
        // A clipboard adds its entries; an unbound one is left out.
        Configs.Hotkeys.FLIP.setValueFromString("");
        Game.run("chat //copy");
        assertEquals(List.of("LEFT_CONTROL + V — Paste", "LEFT_CONTROL + R — Rotate the clipboard", "LEFT_CONTROL + G — Anchor the preview"),
                lines().subList(4, 7));
        // 4 wheel + 3 clipboard + 8 shared = 15 rows, the shared ones at indices 7 to 14.
        assertEquals(SHARED, lines().subList(7, 15));
        // Restores FLIP's binding so its row and hotkey return.
        Configs.Hotkeys.FLIP.setValueFromString("LEFT_CONTROL,F");

        // Drawn at the bottom right, lifted over the hotbar: 15 rows end 22 + 3 + 4 above the bottom.
        List<String> hud = Game.run("frame").stream().filter(l -> l.startsWith("[hud]") && l.contains("Hide this panel")).toList();
        assertEquals(1, hud.size());
        // The matched text holds only the description, so the key label is drawn as a separate
        // call; the last row at y 201 ends at 211 with rows 10 high, 29 above a 240-high screen.
        assertTrue(hud.get(0).matches("\\[hud\\] \\d+,201 #FFE8E8E8  — Hide this panel"), hud::toString);

        // Hidden without the wand, with a screen open, under F1 or when turned off.
        assertTrue(Game.run("hold minecraft:stone").isEmpty() && lines().isEmpty());
        // G opens the radial menu screen, which hides the rows.
        Game.run("hold minecraft:wooden_axe", "press G");
        assertTrue(lines().isEmpty());
        Game.run("key ESCAPE down", "key ESCAPE up", "press F1");
        assertTrue(lines().isEmpty());
        Game.run("press F1");
        Configs.Hud.SHORTCUT_PANEL.setBooleanValue(false);
        assertTrue(lines().isEmpty());
        Configs.Hud.SHORTCUT_PANEL.setBooleanValue(true);
        Game.run("leave");
    }

    @Test
    void inTheHudsCornerThePanelSitsPastTheHudsBox() {
        Game.run("join server", "hold minecraft:wooden_axe", "cui s|cuboid", "cui p|0|0|64|0|-1", "cui p|1|2|64|2|9", "tick");
        Configs.Hud.HUD_ANCHOR.setOptionListValue(HudAnchor.TOP_LEFT);
        Configs.Hud.SHORTCUT_ANCHOR.setOptionListValue(HudAnchor.TOP_LEFT);
        // The HUD's background, then the panel's: below it at the top, above it at the bottom.
        assertEquals(List.of("[hud] fill 4,4 149,38 #90101418", "[hud] fill 4,38 169,162 #90101418"), backgrounds());
        Configs.Hud.HUD_ANCHOR.setOptionListValue(HudAnchor.BOTTOM_RIGHT);
        Configs.Hud.SHORTCUT_ANCHOR.setOptionListValue(HudAnchor.BOTTOM_RIGHT);
        // At the bottom right the order flips: the panel's box ends at y 200 where the HUD's
        // begins, both with their right edge at 423.
        assertEquals(List.of("[hud] fill 278,200 423,234 #90101418", "[hud] fill 258,76 423,200 #90101418"), backgrounds());
        Configs.Hud.HUD_ANCHOR.setOptionListValue(HudAnchor.TOP_LEFT);
        Game.run("leave");
    }

    private static List<String> backgrounds() {
        // Renders a frame and keeps only background fills, the HUD's first, then the panel's.
        return Game.run("frame").stream().filter(l -> l.startsWith("[hud] fill")).toList();
    }
}
