/* Stand-in for malilib: a config option: its plain name (the key in the JSON file), its translated names and comment, its value as text and as JSON. */
package fi.dy.masa.malilib.config;

import com.google.gson.JsonElement;

public interface IConfigBase {
    String getName();

    String getPrettyName();

    /** The name shown in the config screen. */
    String getConfigGuiDisplayName();

    /** The translated comment, or null when it has no translation. */
    String getComment();

    String getStringValue();

    /** Sets the value from text; text that does not read as a value leaves it unchanged. */
    void setValueFromString(String value);

    JsonElement getAsJsonElement();

    /** Sets the value from JSON; an element of the wrong kind leaves it unchanged. */
    void setValueFromJsonElement(JsonElement element);
}
