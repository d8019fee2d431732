/* Stand-in for malilib: what a keybind does when it activates; true when it handled the key. */
package fi.dy.masa.malilib.hotkeys;

@FunctionalInterface
public interface IHotkeyCallback {
    boolean onKeyAction(KeyAction action, IKeybind key);
}
