package dev.ellerex.selection;

import dev.ellerex.ElleRex;

import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

import org.enginehub.worldeditcui.protocol.CUIPacket;
import org.enginehub.worldeditcui.protocol.CUIPacketHandler;

/**
 * Bridges WorldEdit's CUI protocol to the local {@link SelectionTracker}.
 * Sends the handshake shortly after joining, routes clientbound CUI packets into
 * the tracker, and sends it once more later if the server still hasn't answered.
 */
public final class CuiBridge {

    /**
     * The first attempt repeats every tick from tick 10 until a send succeeds. The retry fires
     * exactly once, at tick 100.
     */
    private static final int FIRST_ATTEMPT_TICK = 10;
    private static final int RETRY_TICK = 100;

    /**
     * Reset on join and disconnect so each new connection handshakes again.
     */
    private static boolean handshakeSent;
    private static int ticksInWorld;

    private CuiBridge() {
    }

    public static void init() {
        CUIPacketHandler.instance().registerClientboundHandler((packet, cuiContext) -> {
            // Multi packets are ignored; only standard packets are handled.
            if (packet.multi()) {
                return;
            }
            // The tracker is updated on the context's work executor, not inside the packet
            // callback itself.
            cuiContext.workExecutor().execute(() ->
                    SelectionTracker.onCuiEvent(packet.eventType(), packet.args()));
        });

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            handshakeSent = false;
            ticksInWorld = 0;
            SelectionTracker.reset();
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            handshakeSent = false;
            SelectionTracker.reset();
        });

        ClientTickEvents.END_CLIENT_TICK.register(CuiBridge::tick);
    }

    private static void tick(class_310 mc) {
        if (mc.field_1724 == null || mc.method_1562() == null) {
            return;
        }
        // Ticks only count while a player and a connection exist, so the thresholds measure time
        // spent in the world.
        ticksInWorld++;

        boolean firstTry = !handshakeSent && ticksInWorld >= FIRST_ATTEMPT_TICK;
        // The "==" limits this to a single resend per join, and only when no CUI event has arrived
        // since.
        boolean retry = handshakeSent && ticksInWorld == RETRY_TICK
                && !SelectionTracker.isConnected();
        if (firstTry || retry) {
            sendHandshake();
        }
    }

    /** Sends the {@code v|protocolVersion} handshake to the server. */
    public static void sendHandshake() {
        // If the channel can't be used yet, handshakeSent stays false and the first attempt is
        // tried again next tick.
        if (!ClientPlayNetworking.canSend(CUIPacket.TYPE)) {
            return;
        }
        ClientPlayNetworking.send(new CUIPacket(false, "v",
                List.of(CUIPacket.protocolVersion())));
        // Only the first send is logged, so the retry stays silent.
        if (!handshakeSent) {
            ElleRex.LOGGER.info("Sent WorldEdit CUI handshake");
        }
        handshakeSent = true;
    }
}
