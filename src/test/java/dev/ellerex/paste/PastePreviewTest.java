/*
 * Checks how a clipboard is shown as a Litematica placement named "WE Assist: clipboard", and
 * which PreviewStatus explains a hidden one. The placement is added at the origin after a copy,
 * given a mirror and rotation for each turn, and moved as the player moves; after leaving the
 * status is NONE. Dropped hologram chunks are rebuilt. When several reasons hide the preview, the
 * status names the first in a fixed order: too big, unsupported turn, dismissed, unsupported
 * placement.
 */
package dev.ellerex.paste;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ellerex.Game;
import dev.ellerex.config.Configs;
import dev.ellerex.paste.ClipboardTracker.Turn;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2415;
import net.minecraft.class_2470;

import org.junit.jupiter.api.Test;

class PastePreviewTest {
    private static void copy() {
        // Fills the copied box with stone, selects (0,64,0) to (2,65,3) over CUI and copies from
        // 5.5 64 5.5.
        Game.run("fill 0 64 0 2 65 3 minecraft:stone", "cui s|cuboid", "cui p|0|0|64|0|-1", "cui p|1|2|65|3|24", "tick",
                "at 5.5 64 5.5", "chat //copy", "tick");
    }

    private static PreviewStatus status(String... lines) {
        // Runs the given lines, then one more tick so the status is recomputed before it is read.
        Game.run(lines);
        Game.run("tick");
        return PreviewStatus.get();
    }

    @Test
    void aCopyIsPlacedInLitematicaAtThePastePositionTurnedLikeTheClipboardAndFollowsThePlayer() {
        Game.run("join server", "hold minecraft:wooden_axe", "tick 10");
        assertEquals(List.of("[command] //copy", "[litematica] placement \"WE Assist: clipboard\" added at 5,64,5 mirror none rotation none"),
                Game.run("fill 0 64 0 2 65 3 minecraft:stone", "cui s|cuboid", "cui p|0|0|64|0|-1", "cui p|1|2|65|3|24", "tick",
                        "at 5.5 64 5.5", "chat //copy", "tick"));
        assertEquals(PreviewStatus.SHOWN, PreviewStatus.get());
        // The bounds equal the copied box, since a placement at the origin puts each block back
        // where it was copied.
        assertEquals(new PreviewStatus.Bounds(new class_2338(0, 64, 0), new class_2338(2, 65, 3)), PreviewStatus.bounds());
        assertEquals(List.of("[command] //rotate 90", "[litematica] placement \"WE Assist: clipboard\" rotation clockwise_90"),
                Game.run("chat //rotate 90", "tick"));
        // Clockwise sends an offset (x,z) to (-z,x): x -5..-3 and z -5..-2 from origin 5,_,5
        // become x 2..5 and z -5..-3, which is 7..10 and 0..2.
        assertEquals(new PreviewStatus.Bounds(new class_2338(7, 64, 0), new class_2338(10, 65, 2)), PreviewStatus.bounds());
        // The flip applies first, in the clipboard's frame, then the quarter turn: a mirror and the other quarter turn.
        assertEquals(List.of("[command] //flip east", "[litematica] placement \"WE Assist: clipboard\" mirror left_right",
                "[litematica] placement \"WE Assist: clipboard\" rotation counterclockwise_90"), Game.run("chat //flip east", "tick"));
        // Stepping one block east moves the placement with the player.
        assertEquals(List.of("[litematica] placement \"WE Assist: clipboard\" moved to 6,64,5"), Game.run("at 6.5 64 5.5", "tick"));
        assertEquals(new class_2338(6, 64, 5), PreviewStatus.origin());

        // A hologram chunk Litematica dropped is queued again within five shown ticks.
        List<String> repair = Game.run("tick", "litematica drop 0 0", "tick 5");
        assertTrue(repair.contains("[litematica] rebuilding chunk 0,0"), repair::toString);
        // Once rebuilt, the chunk is not queued again.
        assertTrue(Game.run("tick 5").stream().noneMatch(l -> l.contains("rebuilding")));
        Game.run("leave");
        assertEquals(PreviewStatus.NONE, PreviewStatus.get());
        assertNull(PreviewStatus.bounds());
    }

    @Test
    void theFirstHideReasonIsReported() {
        Game.run("join server", "hold minecraft:wooden_axe", "tick 10");
        copy();
        Configs.Paste.MAX_VOLUME.setIntegerValue(23);
        // The volume 3 × 2 × 4 = 24 exceeds 23; the unsupported turn and the dismissal also apply,
        // but TOO_BIG is named first.
        assertEquals(PreviewStatus.TOO_BIG, status("chat //rotate 45", "press LEFT_ALT,C"));
        Configs.Paste.MAX_VOLUME.setIntegerValue(24);
        // With the volume fitting, UNSUPPORTED_TURN is named ahead of the dismissal that still
        // applies.
        assertEquals(PreviewStatus.UNSUPPORTED_TURN, status());
        copy();
        // A fresh copy clears the turn; the dismissal is named before the unsupported placement.
        assertEquals(PreviewStatus.DISMISSED, status("press LEFT_ALT,C", "chat //placement min 0 5 0"));
        copy();
        // The next copy lifts the dismissal, while the placement mode remains unsupported.
        assertEquals(PreviewStatus.UNSUPPORTED_PLACEMENT, status());
        assertEquals(PreviewStatus.SHOWN, status("chat //placement min"));
        // Hidden without the wand while ONLY_WITH_WAND is on.
        assertEquals(PreviewStatus.HIDDEN, status("hold minecraft:stone"));
        Configs.Paste.ONLY_WITH_WAND.setBooleanValue(false);
        assertEquals(PreviewStatus.SHOWN, status());
        // Y,V toggles the preview off, and again on.
        assertEquals(PreviewStatus.HIDDEN, status("press Y,V"));
        assertEquals(PreviewStatus.SHOWN, status("press Y,V"));
        // Another dimension hides it as well.
        assertEquals(PreviewStatus.HIDDEN, status("dimension minecraft:the_nether"));
        Configs.Paste.ONLY_WITH_WAND.setBooleanValue(true);
        Game.run("leave");
    }

    @Test
    void aTurnIsWrittenAsTheFirstMatchingPairElseLeftAlone() {
        // A half turn is the half rotation, not both mirrors; what no pair matches is not turned.
        assertEquals(new PastePreview.Litematic(class_2415.field_11302, class_2470.field_11464), PastePreview.Litematic.of(new Turn(-1, 0, 0, -1)));
        // Turn(2,0,0,1) matches no pair, so it keeps field_11302 and gets field_11467 instead of
        // the half turn's rotation.
        assertEquals(new PastePreview.Litematic(class_2415.field_11302, class_2470.field_11467), PastePreview.Litematic.of(new Turn(2, 0, 0, 1)));
    }
}
