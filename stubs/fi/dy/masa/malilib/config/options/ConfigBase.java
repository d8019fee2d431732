/* Stand-in for malilib: the base of the options: the plain name and the translation keys a prefix gives, and the value stored in JSON as text (subclasses store other kinds). */
package fi.dy.masa.malilib.config.options;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import fi.dy.masa.malilib.config.IConfigBase;
import fi.dy.masa.malilib.util.StringUtils;

public abstract class ConfigBase<T extends IConfigBase> implements IConfigBase {
    private final String name;
    private String nameKey;
    private String commentKey;
    private String prettyNameKey;

    protected ConfigBase(String name) {
        this.name = name;
        nameKey = commentKey = prettyNameKey = name;
    }

    /** Sets the translation keys "prefix.name.NAME", "prefix.comment.NAME" and "prefix.prettyName.NAME". */
    @SuppressWarnings("unchecked")
    public T apply(String prefix) {
        nameKey = prefix + ".name." + name;
        commentKey = prefix + ".comment." + name;
        prettyNameKey = prefix + ".prettyName." + name;
        return (T) this;
    }

    @Override public String getName() { return name; }

    @Override public String getPrettyName() { return StringUtils.translate(prettyNameKey); }

    @Override public String getConfigGuiDisplayName() { return translated(nameKey, name); }

    @Override public String getComment() { return translated(commentKey, null); }

    private static String translated(String key, String fallback) {
        String text = StringUtils.translate(key);
        return text.equals(key) ? fallback : text;
    }

    @Override public JsonElement getAsJsonElement() { return new JsonPrimitive(getStringValue()); }

    @Override
    public void setValueFromJsonElement(JsonElement element) {
        if (element.isJsonPrimitive()) setValueFromString(element.getAsString());
    }
}
