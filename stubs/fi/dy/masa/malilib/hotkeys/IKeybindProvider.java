/* Stand-in for malilib: a mod's source of keybinds, asked when the key map is built. */
package fi.dy.masa.malilib.hotkeys;

public interface IKeybindProvider {
    void addKeysToMap(IKeybindManager manager);

    void addHotkeys(IKeybindManager manager);
}
