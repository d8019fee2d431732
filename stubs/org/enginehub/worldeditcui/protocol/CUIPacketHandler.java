/* Stand-in for the WorldEdit CUI protocol: the registry of handlers for packets from the server. */
package org.enginehub.worldeditcui.protocol;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class CUIPacketHandler {
    private static final CUIPacketHandler INSTANCE = new CUIPacketHandler();

    private final List<PacketHandler> clientbound = new ArrayList<>();

    private CUIPacketHandler() { }

    public static CUIPacketHandler instance() { return INSTANCE; }

    public void registerClientboundHandler(PacketHandler handler) { clientbound.add(handler); }

    /** A packet from the server reaches every clientbound handler. */
    void handleClientbound(CUIPacket packet, PacketContext context) {
        for (PacketHandler h : List.copyOf(clientbound)) h.handle(packet, context);
    }

    @FunctionalInterface
    public interface PacketHandler {
        void handle(CUIPacket packet, PacketContext context);
    }

    /** Where a packet arrived: the executor of the thread its work belongs on. */
    public record PacketContext(Executor workExecutor) {
    }
}
