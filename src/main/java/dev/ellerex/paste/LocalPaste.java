/*
 * Performs a clipboard paste for the local player. The paste method, called on the client, needs
 * an integrated server and a player. It then queues apply on the server thread. apply finds the
 * server-side player by UUID and pastes through that player's WorldEdit session.
 */
package dev.ellerex.paste;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.WorldEditException;
import com.sk89q.worldedit.fabric.FabricAdapter;
import com.sk89q.worldedit.fabric.FabricPlayer;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.function.operation.Operations;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.session.ClipboardHolder;

import dev.ellerex.ElleRex;
import dev.ellerex.trace.Trace;

import java.util.UUID;

import net.minecraft.class_1132;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_310;

/**
 * Pastes the player's WorldEdit clipboard through their session on the integrated server thread.
 */
final class LocalPaste {

    private LocalPaste() {}

    /** Pastes at {@code to}; does nothing without a singleplayer server and a player. */
    static void paste(class_2338 to) {
        // The trace message is built only when tracing is on.
        if (Trace.ON) Trace.cmd("api", "LocalPaste " + to.method_10263() + ',' + to.method_10264() + ',' + to.method_10260());
        class_310 mc = class_310.method_1551();
        class_1132 server = mc.method_1576();
        if (server == null || mc.field_1724 == null) return;
        UUID playerId = mc.field_1724.method_5667();
        // The paste runs later on the server thread, so this returns before any block changes.
        server.execute(() -> apply(server, playerId, to));
    }

    private static void apply(class_1132 server, UUID playerId, class_2338 to) {
        class_3222 player = server.method_3760().method_14602(playerId);
        // The player may have left before the task ran.
        if (player == null) return;
        FabricPlayer actor = FabricAdapter.adaptPlayer(player);
        try {
            LocalSession session = WorldEdit.getInstance().getSessionManager().get(actor);
            ClipboardHolder holder = session.getClipboard();
            try (EditSession editSession = session.createEditSession(actor)) {
                // Air blocks are pasted too, so they overwrite the target, while entities and
                // biomes are left out.
                Operation operation = holder.createPaste(editSession)
                    .to(BlockVector3.at(to.method_10263(), to.method_10264(), to.method_10260()))
                    .ignoreAirBlocks(false).copyEntities(false).copyBiomes(false).build();
                Operations.complete(operation);
                // Records the paste in the session history so it can be undone.
                session.remember(editSession);
            }
        } catch (WorldEditException e) {
            // WorldEdit's own errors are shown to the player in chat.
            actor.printError(e.getRichMessage());
        } catch (RuntimeException | LinkageError e) {
            // Any other failure is only logged, and nothing is shown to the player.
            ElleRex.LOGGER.warn("Could not paste the clipboard at {}", to, e);
        }
    }
}
