/* Stand-in for malilib: an option holding a list of strings; stored as a JSON array, edited as text joined by commas. */
package fi.dy.masa.malilib.config.options;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class ConfigStringList extends ConfigBase<ConfigStringList> {
    private ImmutableList<String> strings;

    public ConfigStringList(String name, List<String> defaultValue) {
        super(name);
        setStrings(defaultValue);
    }

    public List<String> getStrings() { return strings; }

    public void setStrings(List<String> strings) { this.strings = ImmutableList.copyOf(strings); }

    @Override public String getStringValue() { return String.join(",", strings); }

    /** The strings between commas, trimmed; empty ones are left out. */
    @Override
    public void setValueFromString(String value) {
        List<String> list = new ArrayList<>();
        for (String s : value.split(",")) if (!s.isBlank()) list.add(s.trim());
        setStrings(list);
    }

    @Override
    public JsonElement getAsJsonElement() {
        JsonArray array = new JsonArray();
        strings.forEach(array::add);
        return array;
    }

    @Override
    public void setValueFromJsonElement(JsonElement element) {
        if (!(element instanceof JsonArray array)) return;
        List<String> list = new ArrayList<>();
        for (JsonElement e : array) if (e.isJsonPrimitive()) list.add(e.getAsString());
        setStrings(list);
    }
}
