/* Stand-in for Fabric API: world rendering events. */
package net.fabricmc.fabric.api.client.rendering.v1.world;

import java.util.List;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    private WorldRenderEvents() { }

    /** After the main world pass. */
    public static final Event<EndMain> END_MAIN = Event.create(listeners -> context -> {
        for (EndMain l : List.copyOf(listeners)) l.endMain(context);
    });

    @FunctionalInterface
    public interface EndMain {
        void endMain(WorldRenderContext context);
    }
}
