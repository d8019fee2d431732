/* Stand-in for malilib: text helpers; translate looks a key up in the game's language and fills in its arguments. */
package fi.dy.masa.malilib.util;

import java.util.IllegalFormatException;

import net.minecraft.class_2477;

public final class StringUtils {
    private StringUtils() { }

    /** The translation of the key (the key itself when there is none), formatted with the arguments. */
    public static String translate(String key, Object... args) {
        String text = class_2477.method_10517().get(key, key);
        try {
            return String.format(text, args);
        } catch (IllegalFormatException e) {
            return text;
        }
    }
}
