/*
 * Option-list enum that malilib stores by its string value, shows through a translation key and
 * cycles with wraparound via EnumCycle.
 */
package dev.ellerex.config;

import fi.dy.masa.malilib.config.IConfigOptionListEntry;
import fi.dy.masa.malilib.util.StringUtils;

public enum FaceMode implements IConfigOptionListEntry {
    /** Follows the player's look direction. */
    LOOK_DIRECTION("look_direction"),
    /** Follows the face under the crosshair. */
    CROSSHAIR("crosshair");

    /**
     * Saved string and translation-key suffix; a saved value matching no constant parses back to
     * LOOK_DIRECTION.
     */
    private final String name;

    FaceMode(String name) { this.name = name; }

    @Override public String getStringValue() { return this.name; }
    @Override public String getDisplayName() { return StringUtils.translate("ellerex.face_mode." + this.name); }
    @Override public IConfigOptionListEntry cycle(boolean forward) { return EnumCycle.cycle(this, values(), forward); }
    @Override public IConfigOptionListEntry fromString(String value) { return EnumCycle.fromString(value, values(), LOOK_DIRECTION); }
}
