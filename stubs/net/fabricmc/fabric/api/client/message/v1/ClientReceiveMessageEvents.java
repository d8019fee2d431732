/* Stand-in for Fabric API: events on game messages the client receives. */
package net.fabricmc.fabric.api.client.message.v1;

import java.util.List;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2561;

public final class ClientReceiveMessageEvents {
    private ClientReceiveMessageEvents() { }

    /** Any listener returning false withholds the message. */
    public static final Event<AllowGame> ALLOW_GAME = Event.create(listeners -> (message, overlay) -> {
        for (AllowGame l : List.copyOf(listeners)) if (!l.allowReceiveGameMessage(message, overlay)) return false;
        return true;
    });

    @FunctionalInterface
    public interface AllowGame {
        boolean allowReceiveGameMessage(class_2561 message, boolean overlay);
    }
}
