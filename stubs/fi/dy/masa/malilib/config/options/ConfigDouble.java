/* Stand-in for malilib: a decimal option held to its range. */
package fi.dy.masa.malilib.config.options;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public class ConfigDouble extends ConfigBase<ConfigDouble> {
    private final double min;
    private final double max;
    private double value;

    public ConfigDouble(String name, double defaultValue, double min, double max) {
        super(name);
        this.min = min;
        this.max = max;
        set(defaultValue);
    }

    public double getDoubleValue() { return value; }

    /** Sets the value, clamped to the range; NaN is ignored. */
    private void set(double value) {
        if (!Double.isNaN(value)) this.value = Math.max(min, Math.min(max, value));
    }

    @Override public String getStringValue() { return String.valueOf(value); }

    @Override
    public void setValueFromString(String value) {
        // Text that does not parse as a number leaves the value unchanged silently in this stub,
        // while malilib also logs a warning.
        try {
            set(Double.parseDouble(value.trim()));
        } catch (NumberFormatException ignored) {
        }
    }

    @Override public JsonElement getAsJsonElement() { return new JsonPrimitive(value); }
}
