/* Stand-in for malilib: an option whose value is one of a list of entries; stored by the entry's string value. */
package fi.dy.masa.malilib.config.options;

import fi.dy.masa.malilib.config.IConfigOptionListEntry;

public class ConfigOptionList extends ConfigBase<ConfigOptionList> {
    private IConfigOptionListEntry value;

    public ConfigOptionList(String name, IConfigOptionListEntry defaultValue) {
        super(name);
        value = defaultValue;
    }

    public IConfigOptionListEntry getOptionListValue() { return value; }

    public void setOptionListValue(IConfigOptionListEntry value) { this.value = value; }

    @Override public String getStringValue() { return value.getStringValue(); }

    /** The entry the text names, as the entries parse it. */
    @Override public void setValueFromString(String value) { this.value = this.value.fromString(value); }
}
