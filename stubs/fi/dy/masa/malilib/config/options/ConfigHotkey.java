/* Stand-in for malilib: an option that is a keybind; its value is the key names joined by commas. */
package fi.dy.masa.malilib.config.options;

import fi.dy.masa.malilib.hotkeys.IHotkey;
import fi.dy.masa.malilib.hotkeys.IKeybind;
import fi.dy.masa.malilib.hotkeys.KeybindMulti;
import fi.dy.masa.malilib.hotkeys.KeybindSettings;

public class ConfigHotkey extends ConfigBase<ConfigHotkey> implements IHotkey {
    private final IKeybind keybind;

    public ConfigHotkey(String name, String defaultStorageString, KeybindSettings settings) {
        super(name);
        keybind = KeybindMulti.fromStorageString(defaultStorageString, settings);
    }

    @Override public IKeybind getKeybind() { return keybind; }

    @Override public String getStringValue() { return keybind.getStringValue(); }

    @Override public void setValueFromString(String value) { keybind.setValueFromString(value); }
}
