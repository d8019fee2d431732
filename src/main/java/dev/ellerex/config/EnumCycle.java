/*
 * Shared cycling and parsing for the config enums, driven by the values() array each enum passes
 * in.
 */
package dev.ellerex.config;

import fi.dy.masa.malilib.config.IConfigOptionListEntry;

/** Cycling/parsing shared by all config enums (wraps around at edges). */
final class EnumCycle {
    private EnumCycle() { }

    static <E extends Enum<E> & IConfigOptionListEntry> E cycle(E current, E[] vals, boolean forward) {
        int idx = current.ordinal() + (forward ? 1 : -1);
        // floorMod wraps both ways: stepping back from ordinal 0 of three gives floorMod(-1, 3) =
        // 2, the last constant.
        return vals[Math.floorMod(idx, vals.length)];
    }

    static <E extends Enum<E> & IConfigOptionListEntry> E fromString(String value, E[] vals, E def) {
        for (E v : vals)
            if (v.getStringValue().equalsIgnoreCase(value))
                return v;
        return def;
    }
}
