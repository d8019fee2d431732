/*
 * Exercises ClipboardTracker on a server, where the clipboard is known only from the player's chat
 * commands and the current CUI selection. A copy records bounds, the player's block as origin, and
 * the dimension; rotations and flips compose into a Turn. A turn with no horizontal form marks the
 * clipboard unsupported until the next copy or cut. Placement commands set a mode that survives
 * new clipboards but resets to PLAYER on leaving, and Turn composition is checked as 2×2 matrices
 * on x and z.
 */
package dev.ellerex.paste;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ellerex.Game;
import dev.ellerex.paste.ClipboardTracker.PlacementMode;
import dev.ellerex.paste.ClipboardTracker.Turn;

import net.minecraft.class_2338;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class ClipboardTrackerTest {
    private static void select() {
        // A cuboid from (0,64,0) to (2,65,3), 3 × 2 × 4 blocks.
        Game.run("cui s|cuboid", "cui p|0|0|64|0|-1", "cui p|1|2|65|3|24", "tick");
    }

    @Test
    void copiesOnAServerAreTrackedTurnedPlacedAndForgotten() {
        Game.run("join server", "hold minecraft:wooden_axe", "tick 10");
        select();
        Game.run("at 5.5 64 5.5", "chat //copy", "tick");
        ClipboardTracker.Clipboard clip = ClipboardTracker.get();
        assertEquals(new class_2338(0, 64, 0), clip.min());
        assertEquals(new class_2338(2, 65, 3), clip.max());
        // The player stands at 5.5 64 5.5, so the origin is block 5,64,5.
        assertEquals(new class_2338(5, 64, 5), clip.origin());
        assertEquals(class_310.OVERWORLD, clip.dimension());
        assertTrue(Game.run("frame").contains("[hud] 7,37 #FF7FD4FF Clipboard 3×2×4, preview shown"));
        // The HUD shows the turned size.
        Game.run("chat //rotate 90", "tick");
        assertEquals(Turn.CLOCKWISE, ClipboardTracker.get().turn());
        // A quarter turn swaps x and z: 3×2×4 becomes 4×2×3.
        assertTrue(Game.run("frame").contains("[hud] 7,37 #FF7FD4FF Clipboard 4×2×3, preview shown"));
        // Turns a horizontal turn cannot express make it unsupported, for good.
        Game.run("chat //rotate 90 0 30");
        assertFalse(ClipboardTracker.get().supported());
        // The horizontal part still composes: clockwise after clockwise is (-1,0,0,-1), the half
        // turn.
        assertEquals(new Turn(-1, 0, 0, -1), ClipboardTracker.get().turn());
        Game.run("chat //rotate -90", "chat //rotate ninety");
        assertFalse(ClipboardTracker.get().supported());
        // −90 takes the half turn back to CLOCKWISE; "ninety" is not a number and changes nothing,
        // and the flag stays off.
        assertEquals(Turn.CLOCKWISE, ClipboardTracker.get().turn());
        Game.run("chat //cut");
        assertTrue(ClipboardTracker.get().supported());
        // The cut counts as a new clipboard: the version rises by one, while the rotations before
        // it did not raise it.
        assertEquals(clip.version() + 1, ClipboardTracker.get().version());

        // Forgotten by a clear, a schematic load, a copy that can't be reproduced, and leaving.
        Game.run("chat //clearclipboard");
        assertNull(ClipboardTracker.get());
        Game.run("chat //copy", "chat //schem load castle");
        assertNull(ClipboardTracker.get());
        // The first copy makes a clipboard; the copy under a polygon2d selection removes it.
        Game.run("chat //copy", "cui s|polygon2d", "tick", "chat //copy");
        assertNull(ClipboardTracker.get());
        select();
        Game.run("chat //copy", "leave");
        assertNull(ClipboardTracker.get());
    }

    @Test
    void placementsParseOneKnownModeAndToggleBetweenPos1AndThePlayer() {
        Game.run("join server");
        // Each row is a command and the mode expected after it: modes parse regardless of case,
        // toggleplace gives PLAYER after POS1 and POS1 after MAX or UNSUPPORTED, and extra
        // arguments or none give UNSUPPORTED.
        for (String[] c : new String[][] {{"//placement min", "MIN"}, {"//placement POS2", "POS2"}, {"//placement max", "MAX"},
                {"//toggleplace", "POS1"}, {"//toggleplace", "PLAYER"}, {"//placement min 0 5 0", "UNSUPPORTED"},
                {"//placement", "UNSUPPORTED"}, {"//toggleplace", "POS1"}, {"//placement player", "PLAYER"}}) {
            Game.run("chat " + c[0]);
            assertEquals(PlacementMode.valueOf(c[1]), ClipboardTracker.placementMode(), c[0]);
        }
        select();
        Game.run("chat //placement max");
        // MAX puts the paste position at the selection's max corner, 2,65,3.
        assertEquals(new class_2338(2, 65, 3), ClipboardTracker.placementPos(class_310.method_1551()));
        Game.run("leave");
        // Leaving resets the mode to PLAYER.
        assertEquals(PlacementMode.PLAYER, ClipboardTracker.placementMode());
    }

    @Test
    void flipsTakeTheAxisOfTheLookSectorOrTheNamedDirection() {
        Game.run("join server", "hold minecraft:wooden_axe");
        select();
        // Each row copies afresh, so every flip starts from IDENTITY: yaw 0 and 350 flip z, "me"
        // at yaw -90 flips x, named directions choose their own axis, and yaw 45 or an unknown
        // word leave the turn unchanged yet supported.
        for (Object[] c : new Object[][] {{"look 0 0", "//flip", Turn.FLIP_Z}, {"look 350 0", "//flip", Turn.FLIP_Z},
                {"look -90 0", "//flip me", Turn.FLIP_X}, {"look 0 0", "//flip left", Turn.FLIP_X}, {"look 45 0", "//flip", Turn.IDENTITY},
                {"look 0 0", "//flip east", Turn.FLIP_X}, {"look 0 0", "//flip n", Turn.FLIP_Z}, {"look 0 0", "//flip sideways", Turn.IDENTITY}}) {
            Game.run("chat //copy", (String) c[0], "chat " + c[1]);
            assertEquals(c[2], ClipboardTracker.get().turn(), c[0] + " " + c[1]);
            assertTrue(ClipboardTracker.get().supported());
        }
        Game.run("chat //copy", "look 0 70", "chat //flip");
        // Pitch 70 makes the look vertical, which no horizontal turn can express.
        assertFalse(ClipboardTracker.get().supported());
        Game.run("chat //copy", "chat //flip up");
        assertFalse(ClipboardTracker.get().supported());
        Game.run("leave");
    }

    @Test
    void turnsComposeAsMatrices() {
        assertEquals(new Turn(-1, 0, 0, -1), Turn.CLOCKWISE.after(Turn.CLOCKWISE));
        assertEquals(Turn.IDENTITY, Turn.FLIP_X.after(Turn.FLIP_X));
        // First flip x, then turn clockwise: east goes west, then north.
        assertEquals(new class_2338(0, 7, -1), Turn.CLOCKWISE.after(Turn.FLIP_X).apply(new class_2338(1, 7, 0)));
        // In the other order CLOCKWISE gives (0,1), which FLIP_X leaves alone.
        assertEquals(new class_2338(0, 7, 1), Turn.FLIP_X.after(Turn.CLOCKWISE).apply(new class_2338(1, 7, 0)));
    }
}
