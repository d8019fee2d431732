/* Stand-in for malilib: reads and writes a category of options as one JSON object, keyed by option name. */
package fi.dy.masa.malilib.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public final class ConfigUtils {
    private ConfigUtils() { }

    /** Sets each option found in the category's object; options it lacks keep their values. */
    public static void readConfigBase(JsonObject root, String category, List<? extends IConfigBase> options) {
        if (!(root.get(category) instanceof JsonObject object)) return;
        for (IConfigBase option : options) {
            JsonElement element = object.get(option.getName());
            if (element != null) option.setValueFromJsonElement(element);
        }
    }

    public static void writeConfigBase(JsonObject root, String category, List<? extends IConfigBase> options) {
        JsonObject object = new JsonObject();
        for (IConfigBase option : options) object.add(option.getName(), option.getAsJsonElement());
        root.add(category, object);
    }
}
