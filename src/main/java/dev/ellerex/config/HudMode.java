/*
 * Option-list enum with three states, stored by lowercase string, shown through translation keys
 * and cycled with wraparound by EnumCycle.
 */
package dev.ellerex.config;

import fi.dy.masa.malilib.config.IConfigOptionListEntry;
import fi.dy.masa.malilib.util.StringUtils;

public enum HudMode implements IConfigOptionListEntry {
    /** Only panels with a wand in hand. */
    WITH_WAND("with_wand"),
    /** Panels in every situation. */
    ALWAYS("always"),
    /** No panels. */
    OFF("off");

    /**
     * Persisted value and translation suffix; unknown strings parse back to WITH_WAND, which is
     * also the Hud.HUD_MODE default.
     */
    private final String name;

    HudMode(String name) { this.name = name; }

    @Override public String getStringValue() { return this.name; }
    @Override public String getDisplayName() { return StringUtils.translate("ellerex.hud_mode." + this.name); }
    @Override public IConfigOptionListEntry cycle(boolean forward) { return EnumCycle.cycle(this, values(), forward); }
    @Override public IConfigOptionListEntry fromString(String value) { return EnumCycle.fromString(value, values(), WITH_WAND); }
}
