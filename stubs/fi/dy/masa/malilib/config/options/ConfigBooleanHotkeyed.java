/* Stand-in for malilib: an on/off option with a keybind of its own; stored as {"enabled": ..., "hotkey": "KEYS"}. */
package fi.dy.masa.malilib.config.options;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import fi.dy.masa.malilib.hotkeys.IHotkey;
import fi.dy.masa.malilib.hotkeys.IKeybind;
import fi.dy.masa.malilib.hotkeys.KeybindMulti;
import fi.dy.masa.malilib.hotkeys.KeybindSettings;

public class ConfigBooleanHotkeyed extends ConfigBoolean implements IHotkey {
    private final IKeybind keybind;

    public ConfigBooleanHotkeyed(String name, boolean defaultValue, String defaultHotkey, KeybindSettings settings) {
        super(name, defaultValue);
        keybind = KeybindMulti.fromStorageString(defaultHotkey, settings);
    }

    @Override
    public ConfigBooleanHotkeyed apply(String prefix) {
        super.apply(prefix);
        return this;
    }

    @Override public IKeybind getKeybind() { return keybind; }

    /**
     * This stub writes the hotkey as a plain key string, unlike malilib, which writes the
     * keybind's own JSON object holding its keys and settings.
     */
    @Override
    public JsonElement getAsJsonElement() {
        JsonObject object = new JsonObject();
        object.add("enabled", super.getAsJsonElement());
        object.addProperty("hotkey", keybind.getStringValue());
        return object;
    }

    @Override
    public void setValueFromJsonElement(JsonElement element) {
        if (!(element instanceof JsonObject object)) return;
        if (object.has("enabled")) super.setValueFromJsonElement(object.get("enabled"));
        if (object.get("hotkey") instanceof JsonPrimitive keys) keybind.setValueFromString(keys.getAsString());
    }
}
