/*
 * In singleplayer the clipboard is read by polling the integrated WorldEdit session rather than
 * from chat commands. A copy shows up only after enough ticks, and the turn and placement are read
 * again a few ticks after any command. The poll also publishes the clipboard's blocks, unless its
 * volume exceeds previewMaxVolume. The second test leaves the world between queuing a poll and the
 * server running it, then checks that polling still works in the next world.
 */
package dev.ellerex.paste;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.ellerex.Game;
import dev.ellerex.config.Configs;
import dev.ellerex.paste.ClipboardTracker.PlacementMode;
import dev.ellerex.paste.ClipboardTracker.Turn;

import java.util.concurrent.atomic.AtomicBoolean;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class LocalClipboardTest {
    @Test
    void worldEditsClipboardIsPolledAndPublishedWithItsTurnPlacementAndBlocks() {
        Game.run("join singleplayer", "hold minecraft:wooden_axe", "fill 0 64 0 2 65 3 minecraft:stone",
                "block 1 66 1 minecraft:oak_stairs[facing=east]", "tick 11", "we sel 0 64 0 2 66 3", "at 5.5 64 5.5", "we copy");
        // The copy is not visible until a poll runs.
        assertNull(ClipboardTracker.get());
        Game.run("tick 11");
        ClipboardTracker.Clipboard clip = ClipboardTracker.get();
        assertEquals(new class_2338(0, 64, 0), clip.min());
        assertEquals(new class_2338(2, 66, 3), clip.max());
        assertEquals(new class_2338(5, 64, 5), clip.origin());
        LocalClipboard.Blocks blocks = LocalClipboard.blocks();
        // Size is inclusive: 3 along x, 3 along y (64 to 66), 4 along z.
        assertEquals(new class_2338(3, 3, 4), blocks.size());
        // Indexed y, then z, then x: the stairs at 1,66,1 sit at (2 * 4 + 1) * 3 + 1.
        assertEquals("minecraft:oak_stairs[facing=east,half=bottom,shape=straight,waterlogged=false]", blocks.states()[28].toString());

        // Two ticks after a command the transform and placement are read again; commands are no longer observed.
        Game.run("we rotate 90", "we placement pos1", "chat //clearclipboard", "tick 4");
        assertEquals(Turn.CLOCKWISE, ClipboardTracker.get().turn());
        assertEquals(PlacementMode.POS1, ClipboardTracker.placementMode());
        assertEquals(clip.version(), ClipboardTracker.get().version());
        // An offset placement reads back as UNSUPPORTED.
        Game.run("we placement min 0 1 0", "chat //x", "tick 4");
        assertEquals(PlacementMode.UNSUPPORTED, ClipboardTracker.placementMode());

        // A clipboard over previewMaxVolume is published without its blocks.
        Configs.Paste.MAX_VOLUME.setIntegerValue(35);
        Game.run("we copy", "tick 11");
        assertEquals(clip.version() + 1, ClipboardTracker.get().version());
        assertNull(LocalClipboard.blocks());
        Configs.Paste.MAX_VOLUME.setIntegerValue(1000000);
        Game.run("we clear", "tick 11");
        assertNull(ClipboardTracker.get());
        Game.run("we copy", "tick 11");
        assertNotNull(LocalClipboard.blocks());
        Game.run("leave");
    }

    @Test
    void aPollTheServerStoppedWithoutRunningDoesNotStopPollingInTheNextWorld() {
        // Joins a fresh world and runs nine ticks, so the next tick queues a poll.
        Game.run("leave", "tick 1", "join singleplayer", "tick 9");
        // The world is left at the end of the tick that queues the poll, before the server runs it.
        AtomicBoolean leave = new AtomicBoolean(true);
        // The listener stays registered for the rest of the run; getAndSet lets it leave the world
        // only on its first call.
        ClientTickEvents.END_CLIENT_TICK.register(mc -> { if (leave.getAndSet(false)) mc.leave(); });
        Game.run("tick 2", "join singleplayer", "we sel 0 64 0 1 64 1", "we copy", "tick 11");
        // A max of 1,64,1 can only come from this world's copy, so polling resumed after the
        // stopped poll.
        assertEquals(new class_2338(1, 64, 1), ClipboardTracker.get().max());
    }
}
