/* Stand-in for malilib: one value of an option list: its stored and shown forms, the next or previous value, and the value a stored form names. */
package fi.dy.masa.malilib.config;

public interface IConfigOptionListEntry {
    String getStringValue();

    String getDisplayName();

    IConfigOptionListEntry cycle(boolean forward);

    IConfigOptionListEntry fromString(String value);
}
