/*
 * Mirrors the WorldEdit clipboard of the singleplayer player onto the client. A client-tick
 * counter decides when a poll is due, either on a fixed interval or shortly after any sent
 * command. The poll then runs on the integrated server thread, with an atomic flag allowing only
 * one at a time. The poll keeps the last clipboard object and a version counter, both touched only
 * on the server thread. It hands its results back to the client thread, where lastBlocks,
 * ClipboardTracker and the blocks listener are updated.
 */
package dev.ellerex.paste;

import com.sk89q.worldedit.EmptyClipboardException;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.fabric.FabricAdapter;
import com.sk89q.worldedit.fabric.FabricPlayer;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.math.Vector3;
import com.sk89q.worldedit.math.transform.Transform;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.session.ClipboardHolder;
import com.sk89q.worldedit.session.Placement;
import com.sk89q.worldedit.world.block.BlockState;

import dev.ellerex.ElleRex;
import dev.ellerex.config.Configs;

import java.lang.ref.WeakReference;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.minecraft.class_1132;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

/**
 * Polls the player's WorldEdit clipboard on the integrated server thread and publishes its bounds,
 * transform and placement mode on the client thread. For a new clipboard within the configured
 * volume limit, its blocks are read as well.
 */
public final class LocalClipboard {

    /**
     * States are stored flat with x varying fastest, at index (y * sizeZ + z) * sizeX + x; size
     * holds the extents, not a position, and version matches the Clipboard published with the same
     * poll.
     */
    public record Blocks(int version, class_2338 min, class_2338 size, class_2680[] states) {}

    /**
     * Regular poll interval in client ticks.
     */
    private static final int POLL_TICKS = 10;
    /**
     * Countdown loaded when a command is sent, forcing a poll before the regular interval runs
     * out.
     */
    private static final int AFTER_COMMAND_TICKS = 2;

    /**
     * Set from the moment a poll is queued on the server until it finishes, so polls never pile up
     * in the server's task queue.
     */
    private static final AtomicBoolean polling = new AtomicBoolean();
    private static Consumer<Blocks> blocksListener = blocks -> {};

    /** Blocks read for the current clipboard, or {@code null} when none were read. */
    private static volatile Blocks lastBlocks;
    /**
     * Client ticks since the last due poll, counted only on the client thread.
     */
    private static int sincePoll;

    /**
     * A value of -1 means no forced poll is pending.
     */
    private static int afterCommand = -1;
    /**
     * Held weakly so a clipboard WorldEdit has dropped is not kept alive, and compared by identity
     * to detect a new clipboard.
     */
    private static WeakReference<Clipboard> lastClipboard
        = new WeakReference<>(null);

    /**
     * Starts at 0, so the first clipboard seen gets version 1.
     */
    private static int version;

    private LocalClipboard() {}

    /** Registers command timing and the client-tick loop. Call only when WorldEdit is present. */
    public static void init() {
        // Every sent command restarts the countdown, whatever the command is.
        ClientSendMessageEvents.COMMAND.register(command -> afterCommand = AFTER_COMMAND_TICKS);
        ClientTickEvents.END_CLIENT_TICK.register(LocalClipboard::tick);
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public static void onBlocks(Consumer<Blocks> listener) { blocksListener = listener; }

    /**
     * Null until blocks have been read, and again after the clipboard is found empty.
     */
    public static Blocks blocks() { return lastBlocks; }

    private static void tick(class_310 mc) {
        class_1132 server = mc.method_1576();
        // Without an integrated server or a player, the counters reset so polling restarts cleanly
        // in the next world, as does the flag of a poll that a stopped server never ran.
        if (server == null || mc.field_1724 == null) { sincePoll = 0; afterCommand = -1; polling.set(false); return; }

        boolean due = ++sincePoll >= POLL_TICKS;
        // With the countdown at 2, it becomes 1 on the next tick, then 0, and the third tick takes
        // it to -1 and forces a poll.
        if (afterCommand >= 0 && --afterCommand < 0) due = true;
        if (!due) return;
        // The interval restarts even when the poll below is skipped, so a due tick is used up
        // while another poll is still running.
        sincePoll = 0;
        if (!polling.compareAndSet(false, true)) return;

        // Only the UUID crosses to the server thread, where the matching server-side player is
        // looked up.
        UUID playerId = mc.field_1724.method_5667();
        server.execute(() -> {
            try {
                poll(server, playerId);
            } catch (RuntimeException | LinkageError e) {
                ElleRex.LOGGER.warn("Could not read the WorldEdit clipboard", e);
            } finally {
                // Cleared even after an error, or polling would stop for good.
                polling.set(false);
            }
        });
    }

    private static void poll(class_1132 server, UUID playerId) {
        class_3222 player = server.method_3760().method_14602(playerId);
        // The player may have left the server before the task ran.
        if (player == null) return;

        FabricPlayer actor = FabricAdapter.adaptPlayer(player);
        LocalSession session = WorldEdit.getInstance().getSessionManager().get(actor);
        // The mode is read before the clipboard, so it is still published when the clipboard is
        // empty.
        ClipboardTracker.PlacementMode mode = placementMode(session);
        ClipboardHolder holder;
        try { holder = session.getClipboard(); }
        catch (EmptyClipboardException e) {
            // Forgetting the old clipboard makes the next one count as new.
            lastClipboard = new WeakReference<>(null);
            class_310.method_1551().execute(() -> {
                // Results are dropped if the integrated server is gone by the time the client
                // thread runs this.
                if (class_310.method_1551().method_1576() != null) {
                    lastBlocks = null;
                    ClipboardTracker.publishLocal(null, mode);
                }
            });
            return;
        }

        Clipboard clipboard = holder.getClipboard();
        Region region = clipboard.getRegion();
        BlockVector3 lo = region.getMinimumPoint(), hi = region.getMaximumPoint();
        class_2338 min = new class_2338(lo.getX(), lo.getY(), lo.getZ());
        class_2338 max = new class_2338(hi.getX(), hi.getY(), hi.getZ());
        BlockVector3 o = clipboard.getOrigin();
        class_2338 origin = new class_2338(o.getX(), o.getY(), o.getZ());
        class_5321<class_1937> dimension = player.method_51469().method_27983();
        // A transform change alone keeps the same clipboard object, so it neither bumps the
        // version nor rereads the blocks.
        boolean isNew = lastClipboard.get() != clipboard;
        if (isNew) { lastClipboard = new WeakReference<>(clipboard); version++; }
        int clipboardVersion = version;

        // Only integer horizontal rotations and flips are supported: the horizontal entries must be
        // whole numbers, and there may be no vertical mixing, height change or translation.
        boolean supported = true;
        ClipboardTracker.Turn turn = ClipboardTracker.Turn.IDENTITY;
        Transform transform = holder.getTransform();
        // The transform's images of the x, z and y unit vectors and of the origin give its matrix
        // columns and translation.
        Vector3 ex = transform.apply(Vector3.at(1, 0, 0));
        Vector3 ez = transform.apply(Vector3.at(0, 0, 1));
        Vector3 ey = transform.apply(Vector3.at(0, 1, 0));
        Vector3 zero = transform.apply(Vector3.ZERO);
        // The first four values are the horizontal matrix entries; the rest must all be zero for
        // the transform to be supported.
        double[] values = { ex.getX(), ex.getZ(), ez.getX(), ez.getZ(),
                          ex.getY(), ez.getY(), ey.getX(), ey.getZ(), ey.getY() - 1,
                          zero.getX(), zero.getY(), zero.getZ() };
        // The tolerance absorbs floating error from rotations, such as a cosine of 90 degrees that
        // comes out near 6e-17 instead of 0.
        for (double v : values) if (Math.abs(v - Math.rint(v)) > 1e-6) supported = false;
        if (supported) {
            for (int i = 4; i < values.length; i++) if (Math.abs(values[i]) > 1e-6) supported = false;
        }
        if (supported) {
            // For example, a flip along x maps (1,0,0) to (-1,0,0) and leaves (0,0,1), giving
            // Turn(-1, 0, 0, 1), which equals FLIP_X.
            turn = ClipboardTracker.Turn.of((int) Math.rint(ex.getX()), (int) Math.rint(ez.getX()),
                                          (int) Math.rint(ex.getZ()), (int) Math.rint(ez.getZ()));
        }

        Blocks blocks = null;
        if (isNew) {
            // The first factor is widened to long, so the product cannot overflow int; 2000 × 2000
            // × 2000 blocks is 8,000,000,000.
            long volume = (long) (hi.getX() - lo.getX() + 1)
                          * (hi.getY() - lo.getY() + 1)
                          * (hi.getZ() - lo.getZ() + 1);
            // An unchanged clipboard leaves blocks null, and the client keeps its previous
            // lastBlocks.
            if (volume <= Configs.Paste.MAX_VOLUME.getIntegerValue()) blocks = readBlocks(clipboard, lo, hi, clipboardVersion);
        }

        ClipboardTracker.Clipboard result = new ClipboardTracker.Clipboard(
            min, max, origin, dimension, turn, supported, clipboardVersion);
        // Copied into an effectively final local for use in the lambda.
        Blocks readBlocks = blocks;
        class_310.method_1551().execute(() -> {
            if (class_310.method_1551().method_1576() == null) return;
            if (isNew) lastBlocks = readBlocks;
            ClipboardTracker.publishLocal(result, mode);
            if (readBlocks != null) blocksListener.accept(readBlocks);
        });
    }

    private static Blocks readBlocks(Clipboard clipboard, BlockVector3 lo, BlockVector3 hi, int version) {
        int sx = hi.getX() - lo.getX() + 1;
        int sy = hi.getY() - lo.getY() + 1;
        int sz = hi.getZ() - lo.getZ() + 1;
        // The volume check in poll bounds the size of this array.
        class_2680[] states = new class_2680[sx * sy * sz];
        // Clipboards repeat the same states, so each distinct one is adapted only once.
        Map<BlockState, class_2680> cache = new IdentityHashMap<>();
        // The y, z, x nesting matches the index formula; with sizeX 3 and sizeZ 2, x=1, y=1, z=0
        // lands at (1*2+0)*3+1 = 7.
        for (int y = 0; y < sy; y++) {
            for (int z = 0; z < sz; z++) {
                for (int x = 0; x < sx; x++) {
                    BlockState weState
                        = clipboard.getBlock(BlockVector3.at(lo.getX() + x, lo.getY() + y, lo.getZ() + z));
                    class_2680 state = cache.get(weState);
                    if (state == null) { state = FabricAdapter.adapt(weState); cache.put(weState, state); }
                    states[(y * sz + z) * sx + x] = state;
                }
            }
        }
        return new Blocks(version, new class_2338(lo.getX(), lo.getY(), lo.getZ()),
                          new class_2338(sx, sy, sz), states);
    }

    private static ClipboardTracker.PlacementMode placementMode(LocalSession session) {
        Placement placement = session.getPlacement();
        // Any nonzero offset makes the placement unsupported, whatever its type.
        if (!placement.offset().equals(BlockVector3.ZERO)) return ClipboardTracker.PlacementMode.UNSUPPORTED;
        return switch (placement.placementType()) {
            case PLAYER -> ClipboardTracker.PlacementMode.PLAYER;
            case POS1 -> ClipboardTracker.PlacementMode.POS1;
            case MIN -> ClipboardTracker.PlacementMode.MIN;
            case MAX -> ClipboardTracker.PlacementMode.MAX;
            // Any placement type other than these four cannot be reproduced, so it is reported as
            // unsupported.
            default -> ClipboardTracker.PlacementMode.UNSUPPORTED;
        };
    }
}
