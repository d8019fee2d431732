package dev.ellerex.edit;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.IncompleteRegionException;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.WorldEditException;
import com.sk89q.worldedit.fabric.FabricAdapter;
import com.sk89q.worldedit.fabric.FabricPlayer;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.world.block.BlockTypes;

import dev.ellerex.ElleRex;
import dev.ellerex.selection.Selection;
import dev.ellerex.selection.SelectionTracker;
import dev.ellerex.trace.Trace;
import dev.ellerex.util.Commands;

import it.unimi.dsi.fastutil.longs.LongArrayFIFOQueue;
import it.unimi.dsi.fastutil.longs.LongArrayList;
import it.unimi.dsi.fastutil.longs.LongList;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.List;
import java.util.UUID;
import java.util.function.LongPredicate;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1132;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3222;

/**
 * Hollows the selection, keeping a shell of the given thickness next to the selection's boundary and next
 * to air that connects to it; everything deeper that is not air is cleared.
 */
public final class HollowEdit {
    /** Largest selection volume the local hollow will process. */
    static final long MAX_VOLUME = 4_000_000L;
    /** Cap on boundary cells the solidity scan checks; past it the boundary is treated as not solid. */
    private static final long MAX_SHELL_SCAN = 2_000_000L;

    /**
     * Only the six face neighbors count; diagonal contact neither carries air nor counts as
     * adjacency.
     */
    private static final int[][] DIRS = {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}};

    /** The {@code ellerex.hollow.*} key of the last message shown, {@code null} after a clear. */
    private static volatile String lastMessageKey;

    private HollowEdit() {
    }

    /** The key of the last hollow message, or {@code null} if none was shown since the last clear. */
    public static String lastMessageKey() {
        return lastMessageKey;
    }

    /** Drop a lingering outcome so a later command is not credited with a previous command's message. */
    public static void clearLastMessage() {
        lastMessageKey = null;
    }

    /** A no-op without a player. */
    public static void run(final int thickness) {
        if (Trace.ON) {
            Trace.cmd("api", "HollowEdit " + thickness);
        }

        // Thickness below 1 is raised to 1: 0 or -3 both leave a one-block shell.
        final int t = Math.max(1, thickness);
        final class_310 mc = class_310.method_1551();

        if (mc.field_1724 == null) {
            return;
        }

        // The API path needs both an integrated server and WorldEdit loaded; otherwise the work
        // goes through server commands.
        if (mc.method_1576() != null && FabricLoader.getInstance().isModLoaded("worldedit")) {
            Local.start(t);
        } else {
            runOnServer(t);
        }
    }

    /**
     * Complete cuboid selections are checked locally and hollowed by the commands from
     * {@link #serverCommands}; any other selection is handed to the server's {@code /hollow}.
     */
    private static void runOnServer(final int t) {
        final Selection sel = SelectionTracker.get();

        // Non-cuboid or incomplete selections go straight to /hollow, without the thickness check.
        if (!sel.isCuboid() || !sel.isComplete()) {
            Commands.send("/hollow " + t);
            return;
        }

        final int sx = sel.size(class_2350.class_2351.field_11048);
        final int sy = sel.size(class_2350.class_2351.field_11052);
        final int sz = sel.size(class_2350.class_2351.field_11051);

        // With t = 2 every side must be at least 5, so a 4-wide selection is rejected.
        if (Math.min(sx, Math.min(sy, sz)) <= 2 * t) {
            message("ellerex.hollow.too_thin", t, 2 * t);
            return;
        }

        // boundarySolid reads the client's loaded world, so the command choice depends on what the
        // client can see.
        for (final String command : serverCommands(sx, sy, sz, t, boundarySolid(sel, t))) {
            Commands.send(command);
        }
    }

    /** The server commands that hollow a {@code sx}×{@code sy}×{@code sz} cuboid to thickness {@code t}. */
    public static List<String> serverCommands(
        final int sx, final int sy, final int sz, final int t, final boolean boundarySolid) {
        if (Math.min(sx, Math.min(sy, sz)) <= 2 * t) {
            return List.of(); // too thin to hollow: the contents ARE the shell, nothing to clear
        }

        // With a solid boundary, air cannot reach the interior, so everything inside the inset can
        // be set to air. The /set must run while the selection is inset; /outset then restores the
        // original size.
        if (boundarySolid) {
            // A solid shell: clear everything inside it directly, then restore the selection.
            return List.of("/inset " + t, "/set air", "/outset " + t);
        }

        return List.of("/hollow " + t);
    }

    /**
     * Whether every cell of the {@code t}-thick boundary is loaded, not air and holds no fluid. Unloaded
     * cells and scans past {@link #MAX_SHELL_SCAN} answer {@code false}.
     */
    private static boolean boundarySolid(final Selection sel, final int t) {
        final class_1937 level = class_310.method_1551().field_1687;

        if (level == null) {
            return false;
        }

        final class_2338 min = sel.min();
        final class_2338 max = sel.max();
        final class_2338.class_2339 p = new class_2338.class_2339();
        long scanned = 0;

        for (int x = min.method_10263(); x <= max.method_10263(); x++) {
            for (int y = min.method_10264(); y <= max.method_10264(); y++) {
                for (int z = min.method_10260(); z <= max.method_10260(); z++) {
                    // A cell is inner only when it is at least t from both ends on all three axes.
                    final boolean inner = x >= min.method_10263() + t && x <= max.method_10263() - t
                        && y >= min.method_10264() + t && y <= max.method_10264() - t
                        && z >= min.method_10260() + t && z <= max.method_10260() - t;

                    if (inner) {
                        // The loop's z++ then lands on the first boundary cell past the interior.
                        // With min z 0, max z 9 and t 2, z jumps to 7 and the next cell read is 8.
                        z = max.method_10260() - t; // skip the interior (it can be huge)
                        continue;
                    }

                    // The cap is checked before any world read, so cost stays bounded for huge
                    // shells.
                    if (++scanned > MAX_SHELL_SCAN) {
                        return false;
                    }

                    p.method_10103(x, y, z);

                    if (!level.method_22340(p)) {
                        return false; // unloaded: the client cannot tell
                    }

                    final class_2680 state = level.method_8320(p);

                    if (state.method_26215() || !state.method_26227().method_15769()) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * The non-air {@code region} cells to clear: those more than {@code t} layers away from the selection's
     * boundary and from the air flooded in from cells touching the boundary.
     */
    static LongArrayList blocksToClear(final LongList region, final LongPredicate contains,
                                       final LongPredicate air, final int t) {
        final LongOpenHashSet outside = new LongOpenHashSet();
        final LongArrayFIFOQueue queue = new LongArrayFIFOQueue();

        // Seeds are air cells with a neighbor outside the selection; outside.add keeps duplicates
        // out of the queue.
        for (int i = 0; i < region.size(); i++) {
            final long p = region.getLong(i);

            if (touchesOutsideSelection(p, contains) && air.test(p) && outside.add(p)) {
                queue.enqueue(p);
            }
        }

        // Breadth-first flood through air inside the selection. Non-air cells stop it, so sealed
        // air pockets are never reached.
        while (!queue.isEmpty()) {
            final long p = queue.dequeueLong();

            for (final int[] d : DIRS) {
                final long n = class_2338.method_10064(
                    class_2338.method_10061(p) + d[0],
                    class_2338.method_10071(p) + d[1],
                    class_2338.method_10083(p) + d[2]);

                // The contains test keeps the flood inside the selection.
                if (contains.test(n) && !outside.contains(n) && air.test(n)) {
                    outside.add(n);
                    queue.enqueue(n);
                }
            }
        }

        // Grow the outside flood inward one layer per extra unit of thickness.
        for (int step = 1; step < t; step++) {
            final LongArrayList layer = new LongArrayList();

            for (int i = 0; i < region.size(); i++) {
                final long p = region.getLong(i);

                if (!outside.contains(p) && adjacentToOutside(p, contains, outside)) {
                    layer.add(p);
                }
            }

            // The layer is added only after the scan, so cells found in a pass count as outside
            // from the next pass on; each pass grows exactly one cell deep.
            outside.addAll(layer);
        }

        final LongArrayList result = new LongArrayList();

        for (int i = 0; i < region.size(); i++) {
            final long p = region.getLong(i);

            // This adjacency test is the final layer: t - 1 grown layers plus this one give t in
            // total. Air cells, reached or sealed, are never cleared.
            if (!adjacentToOutside(p, contains, outside) && !air.test(p)) {
                result.add(p); // air needs no clearing
            }
        }

        return result;
    }

    /** Whether any of a cell's six neighbors lies outside the selection (whatever sits there). */
    private static boolean touchesOutsideSelection(final long p, final LongPredicate contains) {
        for (final int[] d : DIRS) {
            if (!contains.test(class_2338.method_10064(
                class_2338.method_10061(p) + d[0],
                class_2338.method_10071(p) + d[1],
                class_2338.method_10083(p) + d[2]))) {
                return true;
            }
        }

        return false;
    }

    /** Whether any of a cell's six neighbors lies outside the selection or in the {@code outside} set. */
    private static boolean adjacentToOutside(final long p, final LongPredicate contains, final LongOpenHashSet outside) {
        for (final int[] d : DIRS) {
            final long n = class_2338.method_10064(
                class_2338.method_10061(p) + d[0],
                class_2338.method_10071(p) + d[1],
                class_2338.method_10083(p) + d[2]);

            if (!contains.test(n) || outside.contains(n)) {
                return true;
            }
        }

        return false;
    }

    /** Feedback as a <em>translatable</em> overlay message. */
    private static void message(final String key, final Object... args) {
        // The key is set at once on the calling thread, while the overlay is updated later on the
        // client thread.
        HollowEdit.lastMessageKey = key;

        final class_310 mc = class_310.method_1551();
        mc.execute(() -> {
            if (mc.field_1705 != null) {
                // Without a HUD the overlay is skipped, but the key is still recorded.
                mc.field_1705.method_1758(class_2561.method_43469(key, args), false);
            }
        });
    }

    /** Hollows through the WorldEdit API on the integrated server's thread. */
    private static final class Local {
        static void start(final int t) {
            final class_310 mc = class_310.method_1551();
            final class_1132 server = mc.method_1576();

            if (server == null || mc.field_1724 == null) {
                return;
            }

            // Only the UUID crosses to the server thread. The player is looked up there, and a
            // player who has left by then makes the call a no-op.
            final UUID playerId = mc.field_1724.method_5667();

            server.execute(() -> apply(server, playerId, t));
        }

        private static void apply(final class_1132 server, final UUID playerId, final int t) {
            final class_3222 player = server.method_3760().method_14602(playerId);

            if (player == null) {
                return;
            }

            final FabricPlayer actor = FabricAdapter.adaptPlayer(player);

            try {
                final LocalSession session = WorldEdit.getInstance().getSessionManager().get(actor);
                final Region region;

                try {
                    region = session.getRegionSelector(actor.getWorld()).getRegion();
                } catch (final IncompleteRegionException e) {
                    HollowEdit.message("ellerex.hollow.nothing");
                    return;
                }

                // sx/sy/sz <= 2 * t: the shell swallows the interior, the result is the outline itself.
                if (region instanceof CuboidRegion && Math.min(region.getWidth(), Math.min(region.getHeight(), region.getLength())) <= 2 * t) {
                    HollowEdit.message("ellerex.hollow.too_thin", t, 2 * t);
                    return;
                }

                // The volume is checked before positions are collected, since every cell becomes a
                // long in memory.
                if (region.getVolume() > MAX_VOLUME) {
                    HollowEdit.message("ellerex.hollow.too_big", MAX_VOLUME);
                    return;
                }

                // try-with-resources closes the edit session, which flushes its queued changes,
                // even on the early return below.
                try (EditSession editSession = session.createEditSession(actor)) {
                    final LongArrayList positions = new LongArrayList();

                    // All positions are collected and classified before any block is changed, so
                    // the air test sees the world as it was.
                    for (final BlockVector3 v : region) {
                        positions.add(class_2338.method_10064(v.getX(), v.getY(), v.getZ()));
                    }

                    // contains gives the real region shape, not its bounding box, so non-cuboid
                    // edges count as boundary.
                    final LongArrayList clear = HollowEdit.blocksToClear(positions,
                        l -> region.contains(vec(l)),
                        l -> editSession.getBlock(vec(l)).getBlockType().getMaterial().isAir(),
                        t);

                    if (clear.isEmpty()) {
                        HollowEdit.message("ellerex.hollow.nothing");
                        return;
                    }

                    for (int i = 0; i < clear.size(); i++) {
                        editSession.setBlock(vec(clear.getLong(i)), BlockTypes.AIR.getDefaultState());
                    }

                    // Recording the edit session in the session history lets the hollow be undone
                    // like any WorldEdit edit.
                    session.remember(editSession);

                    HollowEdit.message("ellerex.hollow.done", clear.size());
                }
            } catch (final WorldEditException e) {
                // WorldEdit errors go to the player. Other runtime failures, and a WorldEdit whose
                // classes don't link, are only logged.
                actor.printError(e.getRichMessage());
            } catch (final RuntimeException | LinkageError e) {
                ElleRex.LOGGER.warn("Could not hollow the selection", e);
            }
        }

        /**
         * Unpacks with the same three calls used in blocksToClear.
         */
        private static BlockVector3 vec(final long packed) {
            return BlockVector3.at(class_2338.method_10061(packed), class_2338.method_10071(packed), class_2338.method_10083(packed));
        }
    }
}
