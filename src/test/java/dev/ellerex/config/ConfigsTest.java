package dev.ellerex.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import dev.ellerex.Game;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class ConfigsTest {
    private static Path file() { return Game.dir().resolve("config/ellerex.json"); }

    private static void write(String json) throws IOException {
        Files.createDirectories(file().getParent());
        Files.writeString(file(), json);
    }

    private static JsonObject saved(String category) { return Game.savedConfig().getAsJsonObject(category); }

    @Test
    void theFileIsReadAtStartWithItsRangesFallbacksAndMigration() throws IOException {
        // A legacy file (no configVersion) with values out of range and unknown list values.
        write("""
                {"Generic": {"verticalAngle": 200, "faceMode": "sideways", "farSelectDistance": -5},
                 "Hud": {"hudAnchor": "middle"},
                 "Hotkeys": {"deselect": "LEFT_CONTROL,D", "undo": "LEFT_ALT,U"}}""");
        Game.boot();
        assertEquals(85, Configs.Generic.VERTICAL_ANGLE.getIntegerValue());
        assertEquals(0, Configs.Generic.FAR_SELECT_DISTANCE.getIntegerValue());
        assertEquals(FaceMode.LOOK_DIRECTION, Configs.Generic.FACE_MODE.getOptionListValue());
        assertEquals(HudAnchor.TOP_LEFT, Configs.Hud.HUD_ANCHOR.getOptionListValue());
        assertEquals("LEFT_ALT,U", Configs.Hotkeys.UNDO.getStringValue());
        // The stale Ctrl+D default moved and the version was stamped, in the rewritten file.
        assertEquals("LEFT_ALT,D", saved("Hotkeys").get("deselect").getAsString());
        assertEquals(1, saved("Internal").get("configVersion").getAsInt());
        assertEquals(85, saved("Generic").get("verticalAngle").getAsInt());

        // A binding the player chose survives the migration (the version starts at 0, as at a start).
        write("{\"Hotkeys\": {\"deselect\": \"LEFT_ALT,X\"}}");
        Configs.Internal.CONFIG_VERSION.setIntegerValue(0);
        Configs.INSTANCE.load();
        assertEquals("LEFT_ALT,X", Configs.Hotkeys.DESELECT.getStringValue());
        assertEquals(1, saved("Internal").get("configVersion").getAsInt());

        // A file at the current version is neither migrated nor rewritten.
        String current = "{\"Hotkeys\": {\"deselect\": \"LEFT_CONTROL,D\"}, \"Internal\": {\"configVersion\": 1}}";
        write(current);
        Configs.INSTANCE.load();
        assertEquals("LEFT_CONTROL,D", Configs.Hotkeys.DESELECT.getStringValue());
        assertEquals(current, Files.readString(file()));

        // An unreadable file is logged and changes nothing.
        Configs.Generic.COMMAND_DELAY_MS.setIntegerValue(700);
        write("{ this is not json");
        List<String> log = Game.capture(Configs.INSTANCE::load);
        assertTrue(log.contains("WARN ellerex - Could not read config '" + file().toAbsolutePath() + "'"), log::toString);
        assertEquals(700, Configs.Generic.COMMAND_DELAY_MS.getIntegerValue());

        // Without a file the values stay, the version is current, and nothing is written.
        Files.delete(file());
        Configs.Internal.CONFIG_VERSION.setIntegerValue(0);
        Configs.INSTANCE.load();
        assertEquals(Configs.CURRENT_VERSION, Configs.Internal.CONFIG_VERSION.getIntegerValue());
        assertFalse(Files.exists(file()));

        // Entering a world reads the file again; leaving it writes the values back.
        write("{\"Generic\": {\"commandDelayMs\": 900}}");
        Game.run("join server");
        assertEquals(900, Configs.Generic.COMMAND_DELAY_MS.getIntegerValue());
        Configs.Generic.COMMAND_DELAY_MS.setIntegerValue(300);
        Game.run("leave");
        assertEquals(300, saved("Generic").get("commandDelayMs").getAsInt());
    }
}
