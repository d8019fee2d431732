/* Stand-in for Fabric API: custom payloads between the client and the server, and their global receivers. */
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.CustomPayload;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() { }

    private static final Map<class_2960, Receiver<?>> RECEIVERS = new HashMap<>();

    /** Whether a payload can be sent now: the client is connected. */
    public static boolean canSend(CustomPayload.Id<?> type) { return class_310.method_1551().method_1562() != null; }

    public static void send(CustomPayload payload) {
        class_634 connection = class_310.method_1551().method_1562();
        if (connection == null) throw new IllegalStateException("Cannot send payloads while not in game");
        connection.sendPayload(payload);
    }

    public static <T extends CustomPayload> void registerGlobalReceiver(CustomPayload.Id<T> type, PlayPayloadHandler<T> handler) {
        RECEIVERS.put(type.channel(), new Receiver<>(type, handler));
    }

    /** A payload arrives from the server: the game's network handler passes it here. */
    public static void receive(class_2960 channel, String text) {
        Receiver<?> receiver = RECEIVERS.get(channel);
        if (receiver != null) receiver.deliver(text);
    }

    private record Receiver<T extends CustomPayload>(CustomPayload.Id<T> type, PlayPayloadHandler<T> handler) {
        void deliver(String text) {
            class_310 client = class_310.method_1551();
            handler.receive(type.reader().apply(text), new Context(client));
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPayload> {
        void receive(T payload, Context context);
    }

    /** Where a payload was received. */
    public record Context(class_310 client) {
    }
}
