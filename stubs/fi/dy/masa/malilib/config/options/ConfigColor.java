/* Stand-in for malilib: a colour option, an ARGB int written #AARRGGBB. */
package fi.dy.masa.malilib.config.options;

import java.util.Locale;

public class ConfigColor extends ConfigBase<ConfigColor> {
    private int value;

    public ConfigColor(String name, String defaultValue) {
        super(name);
        setValueFromString(defaultValue);
    }

    public int getIntegerValue() { return value; }

    @Override public String getStringValue() { return String.format(Locale.ROOT, "#%08X", value); }

    /** Reads hex digits after "#" or "0x", at most eight (AARRGGBB). */
    @Override
    public void setValueFromString(String value) {
        String hex = value.trim();
        if (hex.startsWith("#")) hex = hex.substring(1);
        else if (hex.startsWith("0x") || hex.startsWith("0X")) hex = hex.substring(2);
        try {
            this.value = Integer.parseUnsignedInt(hex, 16);
        } catch (NumberFormatException ignored) {
        }
    }
}
