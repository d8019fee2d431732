/* Stand-in for malilib: a keybind of one or more keys, matched against the keys held, in the order they went down. */
package fi.dy.masa.malilib.hotkeys;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;

import fi.dy.masa.malilib.util.KeyCodes;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

public class KeybindMulti implements IKeybind {
    /** The keys held now, in the order they went down. */
    private static final Collection<Integer> PRESSED_KEYS = new LinkedHashSet<>();

    private final KeybindSettings settings;
    private final List<Integer> keys = new ArrayList<>();
    private IHotkeyCallback callback;
    private boolean pressed;

    private KeybindMulti(KeybindSettings settings) { this.settings = settings; }

    /** A keybind from its stored form, key names joined by commas ("LEFT_CONTROL,Z"; empty for none). */
    public static KeybindMulti fromStorageString(String storageString, KeybindSettings settings) {
        KeybindMulti keybind = new KeybindMulti(settings);
        keybind.setValueFromString(storageString);
        return keybind;
    }

    public static int getKeyCode(class_304 binding) { return binding.keyCode(); }

    public static boolean isKeyDown(int keyCode) {
        return class_3675.method_15987(class_310.method_1551().method_22683(), keyCode);
    }

    /** Keeps the held keys up to date; every key event passes here before anything else. */
    public static void onKeyInputPre(int keyCode, boolean keyState) {
        if (keyState) PRESSED_KEYS.add(keyCode);
        else PRESSED_KEYS.remove(keyCode);
    }

    /** The names of the keys, in order, joined by the separator. */
    public static String joinKeyNames(Collection<Integer> keyCodes, String separator) {
        return keyCodes.stream().map(KeyCodes::getNameForKey).collect(Collectors.joining(separator));
    }

    @Override public List<Integer> getKeys() { return Collections.unmodifiableList(keys); }

    @Override public String getKeysDisplayString() { return joinKeyNames(keys, " + "); }

    @Override public String getStringValue() { return joinKeyNames(keys, ","); }

    /** Takes the keys from their names joined by commas; unknown names and repeats are left out. */
    @Override
    public void setValueFromString(String storageString) {
        keys.clear();
        pressed = false;
        for (String name : storageString.split(",")) {
            int code = KeyCodes.getKeyCodeFromName(name);
            if (code != KeyCodes.KEY_NONE && !keys.contains(code)) keys.add(code);
        }
    }

    @Override public void setCallback(IHotkeyCallback callback) { this.callback = callback; }

    @Override public KeybindSettings getSettings() { return settings; }

    @Override
    public boolean updateIsPressed() {
        boolean was = pressed;
        pressed = !keys.isEmpty() && inContext() && keysMatch();
        if (pressed == was) return false;
        return settings.activateOn() == KeyAction.BOTH || pressed == (settings.activateOn() == KeyAction.PRESS);
    }

    @Override
    public boolean triggerKeyAction() {
        boolean handled = callback != null && callback.onKeyAction(pressed ? KeyAction.PRESS : KeyAction.RELEASE, this);
        return handled && settings.cancel();
    }

    private boolean inContext() {
        boolean screenOpen = class_310.method_1551().field_1755 != null;
        return switch (settings.context()) {
            case INGAME -> !screenOpen;
            case GUI -> screenOpen;
            case ANY -> true;
        };
    }

    /** All the keys held (and no others unless extra keys are allowed), in their order when order matters. */
    private boolean keysMatch() {
        if (!settings.allowExtraKeys() && PRESSED_KEYS.size() != keys.size()) return false;
        if (!settings.orderSensitive()) return PRESSED_KEYS.containsAll(keys);
        return PRESSED_KEYS.stream().filter(keys::contains).toList().equals(keys);
    }
}
