/* Stand-in for the game (Minecraft): the client's connection to a server. */
package net.minecraft;

import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class class_634 {
    private final class_1132 server;
    private final class_3222 serverPlayer;

    /** A connection; to the integrated server and its player in singleplayer, else both null. */
    public class_634(class_1132 server, class_3222 serverPlayer) {
        this.server = server;
        this.serverPlayer = serverPlayer;
    }

    /** Sends a command, given without its leading slash; Fabric's COMMAND event sees it first. */
    public void method_45730(String command) {
        ClientSendMessageEvents.COMMAND.invoker().onSendCommand(command);
        System.out.println("[command] /" + command);
    }

    public FeatureSet method_45735() { return FeatureSet.VANILLA; }

    /** Sends a custom payload to the server. */
    public void sendPayload(CustomPayload payload) {
        class_2960 channel = payload.id().channel();
        System.out.println("[packet] " + channel + " " + payload.text());
        if (server != null) server.receive(serverPlayer, channel, payload.text());
    }

    /** A custom payload from the server arrives. */
    public void receivePayload(class_2960 channel, String text) {
        ClientPlayNetworking.receive(channel, text);
    }
}
