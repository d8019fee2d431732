/* Stand-in for malilib: a whole-number option held to its range. */
package fi.dy.masa.malilib.config.options;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public class ConfigInteger extends ConfigBase<ConfigInteger> {
    private final int min;
    private final int max;
    private int value;

    public ConfigInteger(String name, int defaultValue, int min, int max) {
        super(name);
        this.min = min;
        this.max = max;
        setIntegerValue(defaultValue);
    }

    public int getIntegerValue() { return value; }

    /** Sets the value, clamped to the range. */
    public void setIntegerValue(int value) { this.value = Math.max(min, Math.min(max, value)); }

    @Override public String getStringValue() { return String.valueOf(value); }

    @Override
    public void setValueFromString(String value) {
        // Unparsable text is dropped silently, where malilib logs a warning; malilib also parses
        // it untrimmed.
        try {
            setIntegerValue(Integer.parseInt(value.trim()));
        } catch (NumberFormatException ignored) {
        }
    }

    @Override public JsonElement getAsJsonElement() { return new JsonPrimitive(value); }
}
