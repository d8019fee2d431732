/*
 * Static factories for malilib config options. Each one builds the option from its name, its
 * default and any limits, then returns the result of `apply(groupKey)`, so callers get a grouped
 * option in one expression. The private constructor makes the class a pure holder of these
 * factories.
 */
package dev.ellerex.config;

import com.google.common.collect.ImmutableList;

import fi.dy.masa.malilib.config.IConfigOptionListEntry;
import fi.dy.masa.malilib.config.options.ConfigBoolean;
import fi.dy.masa.malilib.config.options.ConfigBooleanHotkeyed;
import fi.dy.masa.malilib.config.options.ConfigColor;
import fi.dy.masa.malilib.config.options.ConfigDouble;
import fi.dy.masa.malilib.config.options.ConfigHotkey;
import fi.dy.masa.malilib.config.options.ConfigInteger;
import fi.dy.masa.malilib.config.options.ConfigOptionList;
import fi.dy.masa.malilib.config.options.ConfigString;
import fi.dy.masa.malilib.config.options.ConfigStringList;
import fi.dy.masa.malilib.hotkeys.KeybindSettings;

/** Concise factories for the malilib option types, each applying the translation prefix. */
final class Opt {
    /**
     * Never instantiated; only the static methods are used.
     */
    private Opt() {
    }

    static ConfigBoolean bool(final String name, final boolean def, final String groupKey) {
        return new ConfigBoolean(name, def).apply(groupKey);
    }

    /**
     * The default hotkey string and the `KeybindSettings` go to the option's key binding, while
     * `def` is the starting boolean.
     */
    static ConfigBooleanHotkeyed boolHotkey(final String name, final boolean def,
                                            final String defaultHotkey, final KeybindSettings settings,
                                            final String groupKey) {
        return new ConfigBooleanHotkeyed(name, def, defaultHotkey, settings).apply(groupKey);
    }

    static ConfigString string(final String name, final String def, final String groupKey) {
        return new ConfigString(name, def).apply(groupKey);
    }

    static ConfigOptionList optionList(final String name, final IConfigOptionListEntry def,
                                       final String groupKey) {
        return new ConfigOptionList(name, def).apply(groupKey);
    }

    /**
     * `min` and `max` are handed to `ConfigInteger` as the value's allowed range, next to the
     * default.
     */
    static ConfigInteger integer(final String name, final int def, final int min, final int max,
                                 final String groupKey) {
        return new ConfigInteger(name, def, min, max).apply(groupKey);
    }

    /**
     * Same as the integer factory, but with double bounds passed to `ConfigDouble`.
     */
    static ConfigDouble decimal(final String name, final double def, final double min, final double max,
                                final String groupKey) {
        return new ConfigDouble(name, def, min, max).apply(groupKey);
    }

    /**
     * The default colour is passed as a string, in whatever form `ConfigColor` accepts.
     */
    static ConfigColor color(final String name, final String def, final String groupKey) {
        return new ConfigColor(name, def).apply(groupKey);
    }

    /**
     * The default list is an `ImmutableList` and is passed unchanged to `ConfigStringList`.
     */
    static ConfigStringList stringList(final String name, final ImmutableList<String> def, final String groupKey) {
        return new ConfigStringList(name, def).apply(groupKey);
    }

    /**
     * Unlike `boolHotkey`, this creates a bare hotkey with no boolean value, only its default keys
     * and settings.
     */
    static ConfigHotkey hotkey(final String name, final String def, final KeybindSettings settings,
                               final String groupKey) {
        return new ConfigHotkey(name, def, settings).apply(groupKey);
    }
}
