/* Stand-in for the WorldEdit CUI protocol: its client entrypoint; packets the game receives on the channel go to the handlers, whose work runs on the client thread. */
package org.enginehub.worldeditcui.protocol;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class CUIProtocol implements ClientModInitializer {
    @Override public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(CUIPacket.TYPE, (packet, context) ->
                CUIPacketHandler.instance().handleClientbound(packet, new CUIPacketHandler.PacketContext(context.client()::execute)));
    }
}
