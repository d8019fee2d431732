/* Stand-in for malilib: a keybind: its keys in order, their display and stored forms, its settings and callback, and its matching against the held keys. */
package fi.dy.masa.malilib.hotkeys;

import java.util.List;

public interface IKeybind {
    List<Integer> getKeys();

    /** The key names joined by " + ", empty when unbound. */
    String getKeysDisplayString();

    /** The key names joined by commas. */
    String getStringValue();

    void setValueFromString(String storageString);

    void setCallback(IHotkeyCallback callback);

    KeybindSettings getSettings();

    /** Matches the keybind against the held keys again; true when the change should fire its callback. */
    boolean updateIsPressed();

    /** Runs the callback for the current state; true when the key event is to be consumed. */
    boolean triggerKeyAction();
}
