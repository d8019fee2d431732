/*
 * Applies resize, move and both-sides selection edits by changing the WorldEdit region selector on
 * the integrated server. `submit` runs on the client: it captures the player's UUID and queues
 * `apply` on the server thread. `apply` looks the player up again, changes the region, then has
 * the selector learn and report the change. A contraction that would leave too few blocks on the
 * axis is skipped with no message.
 */
package dev.ellerex.edit;

import com.sk89q.worldedit.IncompleteRegionException;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.fabric.FabricAdapter;
import com.sk89q.worldedit.fabric.FabricPlayer;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.regions.RegionOperationException;
import com.sk89q.worldedit.regions.RegionSelector;

import dev.ellerex.ElleRex;
import dev.ellerex.trace.Trace;

import java.util.UUID;

import net.minecraft.class_1132;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_3222;

/**
 * Fabric WorldEdit present: apply the edit through the {@link com.sk89q.worldedit.regions.RegionSelector} API
 * directly instead of a dispatched command. The work runs on the integrated server's thread, hence the
 * {@code execute} hop.
 */
final class LocalBackend implements EditBackend {
    /** Whether an integrated server is running. */
    static boolean isAvailable() {
        // Returns true only when this client hosts an integrated server, never for a remote one.
        return class_310.method_1551().method_1576() != null;
    }

    @Override
    public void submit(final EditAction action, final class_2350 face, final int amount) {
        final class_310 mc = class_310.method_1551();
        final class_1132 server = mc.method_1576();

        // A zero amount must stop here; otherwise `apply` would go on to call contract or shift
        // with a zero vector.
        if (server == null || mc.field_1724 == null || amount == 0) {
            return;
        }

        if (Trace.ON) {
            Trace.cmd("api", "LocalBackend " + action + " " + face + " " + (amount > 0 ? "+" : "") + amount);
        }

        // Only the UUID crosses threads; the server-side player is looked up again inside the
        // task.
        final UUID playerId = mc.field_1724.method_5667();

        server.execute(() -> apply(server, playerId, action, face, amount));
    }

    @Override
    public long previewHoldMillis() {
        // A fixed 400 ms, compared with `CommandBackend`'s configured delay plus 1500 ms.
        return 400L;
    }

    private static void apply(final class_1132 server, final UUID playerId, final EditAction action, final class_2350 face, final int amount) {
        // The player may have left between `submit` and this task; then the edit is dropped.
        final class_3222 player = server.method_3760().method_14602(playerId);

        if (player == null) {
            return;
        }

        final FabricPlayer actor = FabricAdapter.adaptPlayer(player);
        final LocalSession session = WorldEdit.getInstance().getSessionManager().get(actor);
        final RegionSelector selector = session.getRegionSelector(actor.getWorld());

        try {
            final Region region = selector.getRegion();
            // For example, amount −3 on the east face gives n = 3, forward (3,0,0) and backward
            // (−3,0,0).
            final int n = Math.abs(amount);
            // Outward along the face for growing/moving away from center; inward (opposite face) otherwise.
            final BlockVector3 forward = vector(face).multiply(n);
            final BlockVector3 backward = vector(face.method_10153()).multiply(n);

            switch (action) {
                // A contraction runs only if it leaves at least one block. For example, at n = 3 a
                // width of 4 shrinks to 1, but a width of 3 is left unchanged.
                case RESIZE -> {
                    if (amount > 0) {
                        region.expand(forward);
                    } else if (size(region, face) > n) {
                        // Never contract away the last block on this axis.
                        region.contract(backward);
                    }
                }
                // Shifts the whole region n blocks, toward the face when positive and the opposite
                // way when negative.
                case MOVE -> region.shift(amount > 0 ? forward : backward);
                // Moving both ends changes the axis by 2n. For example, at n = 3 a width of 7
                // contracts to 1, while a width of 6 is left as is.
                case BOTH_SIDES -> {
                    if (amount > 0) {
                        region.expand(forward, backward);
                    } else if (size(region, face) > 2 * n) {
                        region.contract(forward, backward);
                    }
                }
            }

            // Lets the selector take in the edited region, so the report below describes the new
            // bounds.
            selector.learnChanges();
            // Report the adjusted selection to the player.
            selector.explainRegionAdjust(actor, session);
        } catch (final IncompleteRegionException ignored) {
            // Nothing selected yet.
        } catch (final RegionOperationException e) {
            // WorldEdit's refusal of the operation is shown to the player as an error.
            actor.printError(e.getRichMessage());
        } catch (final RuntimeException e) {
            // Any other failure on the server thread is logged instead of being thrown.
            ElleRex.LOGGER.warn("Selection edit failed", e);
        }
    }

    /** The selection's extent in blocks along the face's axis. */
    private static int size(final Region region, final class_2350 face) {
        // Only the axis matters, not the face's sign, so east and west give the same width.
        return switch (face.method_10166()) {
            case field_11048 -> region.getWidth();
            case field_11052 -> region.getHeight();
            case field_11051 -> region.getLength();
        };
    }

    private static BlockVector3 vector(final class_2350 dir) {
        // Builds the face's unit offset, for example (0,1,0) for up, which `apply` scales by n.
        return BlockVector3.at(dir.method_10148(), dir.method_10164(), dir.method_10165());
    }
}
