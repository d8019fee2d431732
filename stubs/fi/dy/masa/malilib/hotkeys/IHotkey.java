/* Stand-in for malilib: a config option that carries a keybind. */
package fi.dy.masa.malilib.hotkeys;

import fi.dy.masa.malilib.config.IConfigBase;

public interface IHotkey extends IConfigBase {
    IKeybind getKeybind();
}
