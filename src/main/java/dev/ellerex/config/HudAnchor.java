/*
 * Option-list enum naming a screen corner, stored by lowercase string, cycled through EnumCycle,
 * with two flags splitting the corner into a horizontal and a vertical side.
 */
package dev.ellerex.config;

import fi.dy.masa.malilib.config.IConfigOptionListEntry;
import fi.dy.masa.malilib.util.StringUtils;

public enum HudAnchor implements IConfigOptionListEntry {
    TOP_LEFT("top_left", false, false), TOP_RIGHT("top_right", true, false),
    BOTTOM_LEFT("bottom_left", false, true), BOTTOM_RIGHT("bottom_right", true, true);

    private final String name;
    /**
     * right picks the right side over the left and bottom the bottom over the top: BOTTOM_RIGHT
     * sets both, TOP_LEFT neither, and TOP_LEFT is also the fallback for unknown strings.
     */
    public final boolean right;
    public final boolean bottom;

    HudAnchor(String name, boolean right, boolean bottom) {
        this.name = name;
        this.right = right;
        this.bottom = bottom;
    }

    @Override public String getStringValue() { return this.name; }
    @Override public String getDisplayName() { return StringUtils.translate("ellerex.hud_anchor." + this.name); }
    @Override public IConfigOptionListEntry cycle(boolean forward) { return EnumCycle.cycle(this, values(), forward); }
    @Override public IConfigOptionListEntry fromString(String value) { return EnumCycle.fromString(value, values(), TOP_LEFT); }
}
