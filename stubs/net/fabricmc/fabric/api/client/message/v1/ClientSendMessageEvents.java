/* Stand-in for Fabric API: events on commands the client sends. */
package net.fabricmc.fabric.api.client.message.v1;

import java.util.List;

import net.fabricmc.fabric.api.event.Event;

/**
 * Only COMMAND is present here; Fabric API also has chat events, allow events and modify events.
 */
public final class ClientSendMessageEvents {
    private ClientSendMessageEvents() { }

    public static final Event<Command> COMMAND = Event.create(listeners -> command -> {
        for (Command l : List.copyOf(listeners)) l.onSendCommand(command);
    });

    @FunctionalInterface
    public interface Command {
        void onSendCommand(String command);
    }
}
