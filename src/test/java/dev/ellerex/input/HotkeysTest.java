package dev.ellerex.input;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ellerex.Game;
import dev.ellerex.config.Configs;
import dev.ellerex.edit.SelectionEditor;

import java.util.List;

import org.junit.jupiter.api.Test;

class HotkeysTest {
    @Test
    void commandHotkeysSendTheirCommandsWithTheWand() {
        Game.run("join server", "hold minecraft:wooden_axe");
        Configs.Hotkeys.POS1_HERE.setValueFromString("P");
        Configs.Hotkeys.POS2_HERE.setValueFromString("O");
        for (String[] key : new String[][] {{"LEFT_CONTROL,Z", "//undo"}, {"LEFT_CONTROL,Y", "//redo"}, {"LEFT_CONTROL,C", "//copy"},
                {"LEFT_CONTROL,X", "//cut"}, {"LEFT_CONTROL,V", "//paste"}, {"LEFT_CONTROL,R", "//rotate 90"},
                {"LEFT_CONTROL,F", "//flip"}, {"LEFT_ALT,D", "//sel"}, {"P", "//pos1"}, {"O", "//pos2"}}) {
            assertEquals(List.of("[command] " + key[1]), Game.run("press " + key[0]), key[0]);
        }
        // The keys go down in the binding's order only.
        assertTrue(Game.run("press Z,LEFT_CONTROL").isEmpty());
        // Without the wand the keys are left alone, unless the option says otherwise.
        assertTrue(Game.run("hold minecraft:stone", "press LEFT_CONTROL,Z").isEmpty());
        Configs.Generic.HOTKEYS_NEED_WAND.setBooleanValue(false);
        assertEquals(List.of("[command] //undo"), Game.run("press LEFT_CONTROL,Z"));
        Configs.Generic.HOTKEYS_NEED_WAND.setBooleanValue(true);
        Game.run("leave");
    }

    @Test
    void stepResyncMenuAndConfigKeys() {
        Game.run("join server", "hold minecraft:wooden_axe");
        Configs.Hotkeys.STEP_UP.setValueFromString("U");
        Configs.Hotkeys.STEP_DOWN.setValueFromString("J");
        Configs.Hotkeys.RESYNC.setValueFromString("K");
        Game.run("press U", "press U");
        assertEquals(3, SelectionEditor.step());
        Game.run("press J");
        assertEquals(2, SelectionEditor.step());
        assertTrue(Game.run("press K").contains("[packet] worldedit:cui v|4"));
        assertEquals(List.of("[screen] RadialMenuScreen"), Game.run("press G"));
        // A screen is open: in-game hotkeys wait.
        assertTrue(Game.run("press LEFT_CONTROL,Z").isEmpty());
        Game.run("key ESCAPE down", "key ESCAPE up", "leave");
        // The config screen opens without a player.
        assertEquals(List.of("[screen] ConfigScreen"), Game.run("press Y,C"));
        Game.run("key ESCAPE down", "key ESCAPE up");
    }

    @Test
    void theFilterDeniesExtraKeysAndHotkeysInsideALongerOne() {
        Game.run("join server", "hold minecraft:wooden_axe");
        // A movement key may be held; another key may not.
        assertEquals(List.of("[command] //undo"), Game.run("key W down", "press LEFT_CONTROL,Z", "key W up"));
        assertTrue(Game.run("key B down", "press LEFT_CONTROL,Z", "key B up").isEmpty());
        // Ctrl+Shift+V is paste-here: plain paste (Ctrl+V, Shift being a movement key) stays quiet.
        assertFalse(Game.run("press LEFT_CONTROL,LEFT_SHIFT,V").contains("[command] //paste"));
        // A toggle goes through the same filter, with malilib's message naming the option.
        assertTrue(Game.run("key B down", "press Y,H", "key B up").isEmpty());
        assertEquals(List.of("[overlay] Toggled Shortcut panel OFF"), Game.run("press Y,H"));
        assertFalse(Configs.Hud.SHORTCUT_PANEL.getBooleanValue());
        Configs.Generic.SCROLL_EDIT.getKeybind().setValueFromString("N");
        Configs.Visuals.RENDER_SELECTION.getKeybind().setValueFromString("M");
        assertEquals(List.of("[overlay] Toggled Scroll editing OFF", "[overlay] Toggled Render selection OFF", "[overlay] Toggled Paste preview OFF"),
                Game.run("press N", "press M", "press Y,V"));
        Game.run("press N", "press M", "press Y,V");
        // debugKeys explains each decision in the log.
        Configs.Generic.DEBUG_KEYS.setBooleanValue(true);
        List<String> log = Game.run("key B down", "press LEFT_CONTROL,Z", "key B up");
        assertTrue(log.stream().anyMatch(l -> l.startsWith("INFO ellerex - [keys]   -> denied by filter: extra key held: B")), log::toString);
        Configs.Generic.DEBUG_KEYS.setBooleanValue(false);
        // Leaving the world saves what was toggled.
        Game.run("leave");
        assertFalse(Game.savedConfig().getAsJsonObject("Hud").getAsJsonObject("shortcutPanel").get("enabled").getAsBoolean());
    }
}
