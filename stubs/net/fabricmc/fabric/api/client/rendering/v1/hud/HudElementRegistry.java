/* Stand-in for Fabric API: the HUD elements, drawn in order after the game's own. */
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class HudElementRegistry {
    private HudElementRegistry() { }

    private static final Map<class_2960, HudElement> ELEMENTS = new LinkedHashMap<>();

    public static void addLast(class_2960 id, HudElement element) {
        if (ELEMENTS.putIfAbsent(id, element) != null) throw new IllegalArgumentException("HUD element " + id + " is already registered");
    }

    /** The game draws the HUD: every element in order. */
    public static void render(class_332 context, class_9779 tickCounter) {
        for (HudElement e : List.copyOf(ELEMENTS.values())) e.render(context, tickCounter);
    }
}
