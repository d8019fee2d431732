/* Stand-in for malilib: an on/off option. */
package fi.dy.masa.malilib.config.options;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public class ConfigBoolean extends ConfigBase<ConfigBoolean> {
    private boolean value;

    public ConfigBoolean(String name, boolean defaultValue) {
        super(name);
        value = defaultValue;
    }

    public boolean getBooleanValue() { return value; }

    /**
     * Unlike malilib, which runs the option's value-change callback when the value changes, this
     * stub runs no callback.
     */
    public void setBooleanValue(boolean value) { this.value = value; }

    @Override public String getStringValue() { return String.valueOf(value); }

    /** Reads "true" or "false", in any case. */
    @Override
    public void setValueFromString(String value) {
        if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) this.value = Boolean.parseBoolean(value);
    }

    @Override public JsonElement getAsJsonElement() { return new JsonPrimitive(value); }
}
