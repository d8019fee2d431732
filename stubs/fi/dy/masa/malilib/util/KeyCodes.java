/* Stand-in for malilib: key names and their GLFW key codes, both ways. */
package fi.dy.masa.malilib.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class KeyCodes {
    public static final int KEY_NONE = -1;
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_ENTER = 257;
    public static final int KEY_KP_ENTER = 335;

    private static final Map<String, Integer> CODES = new HashMap<>();
    private static final Map<Integer, String> NAMES = new HashMap<>();

    static {
        for (char c = 'A'; c <= 'Z'; c++) add(String.valueOf(c), c);
        for (int i = 0; i <= 9; i++) {
            add(String.valueOf(i), '0' + i);
            add("KP_" + i, 320 + i);
        }
        for (int i = 1; i <= 25; i++) add("F" + i, 289 + i);
        add("ESCAPE", KEY_ESCAPE);
        add("ENTER", KEY_ENTER);
        add("KP_ENTER", KEY_KP_ENTER);
        String[] named = {"SPACE", "32", "APOSTROPHE", "39", "COMMA", "44", "MINUS", "45", "PERIOD", "46", "SLASH", "47",
                "SEMICOLON", "59", "EQUAL", "61", "LEFT_BRACKET", "91", "BACKSLASH", "92", "RIGHT_BRACKET", "93",
                "GRAVE_ACCENT", "96", "TAB", "258", "BACKSPACE", "259", "INSERT", "260", "DELETE", "261", "RIGHT", "262",
                "LEFT", "263", "DOWN", "264", "UP", "265", "PAGE_UP", "266", "PAGE_DOWN", "267", "HOME", "268", "END", "269",
                "CAPS_LOCK", "280", "LEFT_SHIFT", "340", "LEFT_CONTROL", "341", "LEFT_ALT", "342", "LEFT_SUPER", "343",
                "RIGHT_SHIFT", "344", "RIGHT_CONTROL", "345", "RIGHT_ALT", "346", "RIGHT_SUPER", "347"};
        for (int i = 0; i < named.length; i += 2) add(named[i], Integer.parseInt(named[i + 1]));
    }

    private KeyCodes() { }

    private static void add(String name, int code) {
        CODES.put(name, code);
        NAMES.put(code, name);
    }

    /** The code of a key name (any case, spaces around ignored), or KEY_NONE for an unknown name. */
    public static int getKeyCodeFromName(String name) {
        return CODES.getOrDefault(name.trim().toUpperCase(Locale.ROOT), KEY_NONE);
    }

    /** The name of a key code, or null for a code without a name. */
    public static String getNameForKey(int keyCode) { return NAMES.get(keyCode); }
}
