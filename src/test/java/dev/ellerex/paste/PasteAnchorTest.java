/*
 * Covers paste mode. Ctrl+G latches the live preview origin as an anchor, the wheel nudges it,
 * Ctrl+Shift+V pastes there through the singleplayer WorldEdit session, and Alt+C dismisses the
 * preview. A new copy, a dimension change or leaving drops the anchor. On a server Ctrl+G is
 * refused and a notice is shown instead.
 */
package dev.ellerex.paste;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ellerex.Game;

import java.util.List;

import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class PasteAnchorTest {
    /**
     * The full state string the world reports when the stairs are read back.
     */
    private static final String STAIRS = "minecraft:oak_stairs[facing=east,half=bottom,shape=straight,waterlogged=false]";

    private static void copyInSingleplayer() {
        // Copies with the player at 0.5 64 0.5, so the origin is 0,64,0 and the stairs sit at
        // offset 1,2,1.
        Game.run("join singleplayer", "hold minecraft:wooden_axe", "fill 0 64 0 2 65 3 minecraft:stone",
                "block 1 66 1 minecraft:oak_stairs[facing=east]", "tick 11", "we sel 0 64 0 2 66 3", "at 0.5 64 0.5", "we copy", "tick 12");
    }

    @Test
    void theAnchorLatchesNudgesPastesThroughTheSessionAndIsCleared() {
        copyInSingleplayer();
        Game.run("at 10.5 64 0.5", "tick", "press LEFT_CONTROL,G", "tick");
        assertEquals(PreviewStatus.ANCHORED, PreviewStatus.get());
        // The anchor is the player's block at the moment of latching, 10,64,0.
        assertEquals(new class_2338(10, 64, 0), PasteAnchor.anchorPos());
        // Walking away leaves the anchor; the wheel nudges it along the look by the step.
        Game.run("at 20.5 64 0.5", "look 90 0", "scroll 2", "tick");
        // Yaw 90 points toward lower x, so two notches move the anchor from 10 to 8.
        assertEquals(new class_2338(8, 64, 0), PasteAnchor.anchorPos());
        assertEquals(new class_2338(8, 64, 0), PreviewStatus.origin());
        Game.run("press LEFT_CONTROL,LEFT_SHIFT,V", "tick");
        // Pasting at 8,64,0 puts the stairs' offset 1,2,1 at 9,66,1 and the stone corner's offset
        // 2,1,3 at 10,65,3.
        assertEquals(List.of("[block] 9,66,1 " + STAIRS, "[block] 10,65,3 minecraft:stone"), Game.run("get 9 66 1", "get 10 65 3"));
        List<String> hud = Game.run("frame");
        assertTrue(hud.stream().anyMatch(l -> l.endsWith(" #FF7CFF8A Pasted at 8, 64, 0")), hud::toString);
        // The paste is a single undoable WorldEdit edit.
        assertEquals(List.of("[worldedit] Undid 1 available edits.", "[block] 9,66,1 minecraft:air"), Game.run("we undo", "get 9 66 1"));
        // Alt+C hides the preview until the next copy, and leaves paste mode.
        Game.run("press LEFT_ALT,C", "tick");
        assertEquals(PreviewStatus.DISMISSED, PreviewStatus.get());
        assertFalse(PasteAnchor.isAnchored());
        // With the preview nowhere, Ctrl+G has nothing to latch.
        Game.run("press LEFT_CONTROL,G", "tick");
        assertFalse(PasteAnchor.isAnchored());

        // A new clipboard, another dimension or leaving drops the anchor.
        Game.run("we copy", "tick 12", "press LEFT_CONTROL,G", "tick");
        assertTrue(PasteAnchor.isAnchored());
        Game.run("we copy", "tick 12");
        // A second copy drops the anchor latched on the first.
        assertFalse(PasteAnchor.isAnchored());
        // Latches again, then the dimension change drops it.
        Game.run("press LEFT_CONTROL,G", "tick", "dimension minecraft:the_nether", "tick");
        assertFalse(PasteAnchor.isAnchored());
        Game.run("dimension minecraft:overworld", "tick", "press LEFT_CONTROL,G", "tick", "leave");
        assertFalse(PasteAnchor.isAnchored());
    }

    @Test
    void onAServerPasteModeIsRefusedWithANotice() {
        Game.run("join server", "hold minecraft:wooden_axe", "tick 10", "cui s|cuboid", "cui p|0|0|64|0|-1", "cui p|1|2|65|3|24",
                "tick", "chat //copy", "tick", "press LEFT_CONTROL,G", "tick");
        // Refused: no anchor, and the preview stays SHOWN.
        assertFalse(PasteAnchor.isAnchored());
        assertEquals(PreviewStatus.SHOWN, PreviewStatus.get());
        assertTrue(Game.run("frame").contains("[hud] 7,47 #FFFFB347 Paste mode works only in singleplayer"));
        Game.run("press LEFT_CONTROL,LEFT_SHIFT,V");
        // Ctrl+Shift+V on a server only raises the notice.
        assertTrue(PasteAnchor.spOnlyNoticeActive());
        Game.run("leave");
    }
}
