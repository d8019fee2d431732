/*
 * Follows the WorldEdit CUI handshake over a client session's ticks. It is first sent and logged
 * on the tenth tick, and resent once on the hundredth while no CUI line has arrived. In
 * singleplayer the answer fills SelectionTracker, and leaving clears the tracker again.
 */
package dev.ellerex.selection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ellerex.Game;

import java.util.List;

import org.junit.jupiter.api.Test;

class CuiBridgeTest {
    private static final String HANDSHAKE = "[packet] worldedit:cui v|4";

    @Test
    void handshakeFromTickTenLoggedOnceAndRetriedOnceAtTickHundredWhileTheServerIsSilent() {
        Game.run("join server");
        // Nine ticks pass quietly and the tenth sends. The next 89 bring the count to 99, so the
        // following tick is the hundredth.
        assertTrue(Game.run("tick 9").isEmpty());
        assertEquals(List.of(HANDSHAKE, "INFO ellerex - Sent WorldEdit CUI handshake"), Game.run("tick"));
        assertTrue(Game.run("tick 89").isEmpty());
        assertEquals(List.of(HANDSHAKE), Game.run("tick"));
        assertTrue(Game.run("tick 200").isEmpty());

        // A server that answered gets no retry; a new join starts over with an empty selection.
        Game.run("leave", "join server", "tick 10", "cui s|cuboid", "cui p|0|1|2|3|-1", "tick");
        assertTrue(SelectionTracker.get().hasAnyPoint());
        assertFalse(Game.run("tick 100").contains(HANDSHAKE));
        Game.run("leave");
        assertFalse(SelectionTracker.get().hasAnyPoint());
        assertFalse(SelectionTracker.isConnected());
    }

    @Test
    void inSingleplayerWorldEditAnswersTheHandshakeWithItsSelection() {
        Game.run("join singleplayer", "we sel 0 64 0 4 66 4", "tick 9");
        assertFalse(SelectionTracker.get().hasAnyPoint());
        assertTrue(Game.run("tick").contains(HANDSHAKE));
        // The answer comes through the packet context's executor, run on the next client tick.
        assertFalse(SelectionTracker.isConnected());
        Game.run("tick");
        assertTrue(SelectionTracker.isConnected());
        // The selection (0,64,0)–(4,66,4) is 5 × 3 × 5 = 75 blocks. The later (1,64,1)–(2,64,2) is
        // 2 × 1 × 2 = 4, so later selections are forwarded too.
        assertEquals(75, SelectionTracker.get().volume());
        Game.run("we sel 1 64 1 2 64 2", "tick");
        assertEquals(4, SelectionTracker.get().volume());
        Game.run("leave");
    }
}
