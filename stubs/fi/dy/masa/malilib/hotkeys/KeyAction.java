/* Stand-in for malilib: when a keybind acts: as its keys go down, come up, or both. */
package fi.dy.masa.malilib.hotkeys;

public enum KeyAction {
    PRESS, RELEASE, BOTH
}
