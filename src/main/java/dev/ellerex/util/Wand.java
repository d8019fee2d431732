package dev.ellerex.util;

import dev.ellerex.config.Configs;

import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/** Selection-wand item resolution. */
public final class Wand {
    /**
     * The cache is keyed on the trimmed config string; cachedId starts null, so the first call
     * always resolves.
     */
    private static String cachedId;
    private static class_1792 cachedItem = class_1802.field_8406;

    private Wand() {
    }

    /** True when {@code player} is holding the configured wand in its main hand. */
    public static boolean isHeld(@Nullable final class_1657 player) {
        if (player == null) {
            return false;
        }

        final class_1799 stack = player.method_6047();
        // An empty main-hand stack never counts as the wand.
        return !stack.method_7960() && stack.method_7909() == item();
    }

    /** The item id is config-driven. An empty id uses the wooden axe; an
     *  unparseable or unknown id falls back to it as well. */
    private static class_1792 item() {
        final String id = Configs.Generic.WAND_ITEM.getStringValue().trim();

        if (!id.equals(cachedId)) {
            cachedId = id;
            // A null key means the id could not be parsed.
            final class_2960 key = class_2960.method_12829(id.isEmpty() ? "minecraft:wooden_axe" : id);
            final class_1792 item = key != null ? class_7923.field_41178.method_63535(key) : null;
            // A missing registry entry, or one resolving to field_8162, falls back to the same
            // default item the initial cache holds.
            cachedItem = item != null && item != class_1802.field_8162 ? item : class_1802.field_8406;
        }

        return cachedItem;
    }
}
