/*
 * Checks the mod's config screen in a running game: its widgets, how it remembers the tab, and how
 * it saves. The open tab is stored in LAST_TAB, so closing the screen and reopening it from
 * malilib's menu shows the same tab. Toggling an option writes the config file at once, which
 * savedConfig reads back.
 */
package dev.ellerex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ellerex.Game;
import dev.ellerex.config.Configs;

import java.util.List;

import org.junit.jupiter.api.Test;

class ConfigScreenTest {
    private static List<String> widgets() { return Game.run("screen"); }

    @Test
    void theTabIsRememberedAndAChangedValueIsSavedAtOnce() {
        Game.run("join server");
        // The Y,C hotkey opens the screen on Generic, whose tab button is disabled because it is
        // the current tab.
        assertEquals(List.of("[screen] ConfigScreen"), Game.run("press Y,C"));
        assertTrue(widgets().contains("[widget] ButtonGeneric \"Generic\" 10,26 48x20 disabled"));
        // Visuals: its options at a width of 100.
        Game.run("click left 80 36");
        List<String> visuals = widgets();
        assertTrue(visuals.contains("[widget] ButtonGeneric \"Visuals\" 60,26 45x20 disabled"), visuals::toString);
        assertTrue(visuals.contains("[widget] ConfigBoolean \"Render grid\": ButtonGeneric \"false\" 128,94 100x20 enabled"), visuals::toString);
        // Choosing a tab records its name in LAST_TAB.
        assertEquals("VISUALS", Configs.Internal.LAST_TAB.getStringValue());
        // Closed with Esc and opened again from malilib's menu, it shows the same tab.
        assertEquals(List.of("[screen] none"), Game.run("key ESCAPE down", "key ESCAPE up"));
        assertEquals(List.of("[screen] ConfigScreen"), Game.run("config ellerex"));
        assertTrue(widgets().contains("[widget] ButtonGeneric \"Visuals\" 60,26 45x20 disabled"));

        // Toggling grid rendering in the list writes the file at once.
        Game.run("click left 150 104");
        assertTrue(Configs.Visuals.RENDER_GRID.getBooleanValue());
        // The saved JSON already holds the new value while the screen is still open.
        assertTrue(Game.savedConfig().getAsJsonObject("Visuals").get("renderGrid").getAsBoolean());

        // The hotkeys tab searches the bindings.
        Game.run("click left 200 36", "click left 20 55", "type undo");
        List<String> hotkeys = widgets();
        assertTrue(hotkeys.contains("[widget] ConfigHotkey \"Undo\": ButtonGeneric \"LEFT_CONTROL + Z\" 44,70 204x20 enabled"), hotkeys::toString);
        assertTrue(hotkeys.stream().noneMatch(l -> l.contains("\"Redo\"")));
        Game.run("key ESCAPE down", "key ESCAPE up", "leave");
    }
}
