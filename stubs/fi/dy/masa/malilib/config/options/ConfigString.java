/* Stand-in for malilib: a text option. */
package fi.dy.masa.malilib.config.options;

public class ConfigString extends ConfigBase<ConfigString> {
    private String value;

    public ConfigString(String name, String defaultValue) {
        super(name);
        value = defaultValue;
    }

    @Override public String getStringValue() { return value; }

    /**
     * Unlike malilib, no value-changed callback runs here.
     */
    @Override public void setValueFromString(String value) { this.value = value; }
}
