/*
 * Drives the HUD status panel through the scripted Game client and checks the exact draw lines of
 * one frame, each tagged "[hud]" with position, ARGB colour and text. Before each test every HUD
 * option is reset and saved, because each test joins a fresh world that reads the config back, and
 * tests change anchor, offsets, mode and background mid-run. The first test feeds CUI packets,
 * look angles, keys and scrolls and watches the status lines change. The second moves the panel
 * between anchors and around debug overlays, and the third calls HudLayout's direction naming
 * directly.
 */
package dev.ellerex.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ellerex.Game;
import dev.ellerex.config.Configs;
import dev.ellerex.config.HudAnchor;
import dev.ellerex.config.HudMode;

import java.util.List;

import net.minecraft.class_2350;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HudOverlayTest {
    /**
     * Renders one frame and keeps only the HUD's draw calls, dropping chat, command and other
     * output from the same run.
     */
    private static List<String> hud() {
        return Game.run("frame").stream().filter(l -> l.startsWith("[hud]")).toList();
    }

    /**
     * Each test starts from a top-left panel 4 pixels in, with background, shown only with the
     * wand; turning the shortcut panel off keeps its rows out of these frames.
     */
    @BeforeEach
    void defaults() {
        Configs.Hud.SHORTCUT_PANEL.setBooleanValue(false);
        Configs.Hud.HUD_MODE.setOptionListValue(HudMode.WITH_WAND);
        Configs.Hud.HUD_ANCHOR.setOptionListValue(HudAnchor.TOP_LEFT);
        Configs.Hud.HUD_OFFSET_X.setIntegerValue(4);
        Configs.Hud.HUD_OFFSET_Y.setIntegerValue(4);
        Configs.Hud.HUD_BACKGROUND.setBooleanValue(true);
        // As the config screen would: the next world reads these back.
        Configs.INSTANCE.save();
    }

    @Test
    void theStatusLinesFollowTheSelectionTheWheelAndTheEdits() {
        Game.run("join server", "hold minecraft:wooden_axe");
        // Text starts 3 inside the background (7 = 4 + 3), lines sit 10 apart, and the box is 67
        // wide (4 to 71): the widest line's 61 plus 3 on each side.
        assertEquals(List.of("[hud] fill 4,4 71,28 #90101418", "[hud] 7,7 #FF7FD4FF WE Assist", "[hud] 7,17 #FF9A9A9A No selection"), hud());
        Game.run("cui s|cuboid", "cui p|0|1|64|2|-1", "tick");
        assertTrue(hud().contains("[hud] 7,17 #FFE8E8E8 Pos1: 1, 64, 2"));
        Game.run("cui p|1|3|66|1200|27", "tick", "look 90 0");
        List<String> lines = hud();
        // The size counts both ends: x 1 to 3 is 3, y 64 to 66 is 3, z 2 to 1200 is 1199, and 3 ×
        // 3 × 1199 = 10791, printed with a space between the thousands.
        assertTrue(lines.contains("[hud] 7,17 #FFE8E8E8 3×3×1199 (10 791 blocks)"), lines::toString);
        assertTrue(lines.contains("[hud] 7,27 #FF7CFF8A Wheel: resize ahead  step 1"), lines::toString);
        // Holding Shift switches the wheel to both sides; the wheel line changes its text in place
        // at 7,27.
        Game.run("key LEFT_SHIFT down");
        assertTrue(hud().contains("[hud] 7,27 #FF7CFF8A Wheel: both sides ahead  step 1"));
        Game.run("key LEFT_SHIFT up", "look 90 80", "scroll 1");
        lines = hud();
        // Pitch 80 makes the aimed side "down", and the scroll adds a third line at 7,37 reporting
        // the edit just made.
        assertTrue(lines.contains("[hud] 7,27 #FF7CFF8A Wheel: resize down  step 1"), lines::toString);
        assertTrue(lines.contains("[hud] 7,37 #FF7FD4FF Resized +1 down"), lines::toString);
        // Without CUI or a server update for five seconds, the hint shows.
        Game.run("leave", "join server", "hold minecraft:wooden_axe", "wait 5100");
        assertTrue(hud().contains("[hud] 7,27 #FF9A9A9A No WorldEdit CUI: only wand clicks are known"));
        Game.run("leave");
    }

    @Test
    void thePanelSitsAtItsAnchorFollowsTheModeAndGivesWayToF1AndTheDebugScreen() {
        Game.run("join server");
        // With no wand in hand and the mode at WITH_WAND, the frame has no HUD draw calls at all.
        assertTrue(hud().isEmpty());
        Configs.Hud.HUD_MODE.setOptionListValue(HudMode.ALWAYS);
        Configs.Hud.HUD_ANCHOR.setOptionListValue(HudAnchor.BOTTOM_RIGHT);
        Configs.Hud.HUD_OFFSET_X.setIntegerValue(10);
        Configs.Hud.HUD_OFFSET_Y.setIntegerValue(20);
        // These changes show on the next frame without rejoining.
        Configs.Hud.HUD_BACKGROUND.setBooleanValue(false);
        // 427 wide, 240 high: two lines of 10 end 23 above the bottom; the widest (61) ends 13 from the right.
        assertEquals(List.of("[hud] 353,197 #FF7FD4FF WE Assist", "[hud] 353,207 #FF9A9A9A No selection"), hud());

        Configs.Hud.HUD_ANCHOR.setOptionListValue(HudAnchor.TOP_LEFT);
        Configs.Hud.HUD_OFFSET_X.setIntegerValue(4);
        Configs.Hud.HUD_OFFSET_Y.setIntegerValue(4);
        Game.run("debug minecraft:player_position on", "debug minecraft:facing on", "debug minecraft:memory on");
        // facing takes the left column on the tie, memory the right, the three position lines the left:
        // a top panel moves below its side's lines, 9 each and 4 more.
        assertEquals("[hud] 7,47 #FF7FD4FF WE Assist", hud().get(0));
        Configs.Hud.HUD_ANCHOR.setOptionListValue(HudAnchor.TOP_RIGHT);
        // Top right clears only the single memory line: 7 + 9 + 4 = 20; x is 427 − 4 − 3 − 61 =
        // 359.
        assertEquals("[hud] 359,20 #FF7FD4FF WE Assist", hud().get(0));
        // Under the full debug screen a top-left panel hides, and the others no longer move.
        Game.run("press F3");
        // With the full debug screen the top-right panel is back at 7, no longer pushed down by
        // the debug lines.
        assertEquals("[hud] 359,7 #FF7FD4FF WE Assist", hud().get(0));
        Configs.Hud.HUD_ANCHOR.setOptionListValue(HudAnchor.TOP_LEFT);
        assertTrue(hud().isEmpty());
        Game.run("press F3", "press F1");
        // F1 hides the HUD even once F3 is toggled off again.
        assertTrue(hud().isEmpty());
        Game.run("press F1");
        Configs.Hud.HUD_MODE.setOptionListValue(HudMode.OFF);
        // OFF hides the panel after F1 is released.
        assertTrue(hud().isEmpty());
        Game.run("debug minecraft:player_position off", "debug minecraft:facing off", "debug minecraft:memory off", "leave");
    }

    @Test
    void directionsAreNamedFromThePlayersFacing() {
        class_2350 north = class_2350.field_11043;
        // relativeId names the first direction as seen by a player facing the second, so north
        // seen facing north is "ahead".
        assertEquals("ahead", HudLayout.relativeId(north, north));
        assertEquals("behind", HudLayout.relativeId(class_2350.field_11035, north));
        assertEquals("right", HudLayout.relativeId(class_2350.field_11034, north));
        assertEquals("left", HudLayout.relativeId(class_2350.field_11039, north));
        // With the facing changed to field_11039 the names turn with it: field_11036 stays "up"
        // and north becomes "right".
        assertEquals("up", HudLayout.relativeId(class_2350.field_11036, class_2350.field_11039));
        assertEquals("right", HudLayout.relativeId(north, class_2350.field_11039));
        // Only checks that relative gives field_11033 some non-empty label.
        assertFalse(HudLayout.relative(class_2350.field_11033, north).isEmpty());
    }
}
