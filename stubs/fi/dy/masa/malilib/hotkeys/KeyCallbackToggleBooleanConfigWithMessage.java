/* Stand-in for malilib: a hotkey callback that flips a boolean option and says so on the action bar. */
package fi.dy.masa.malilib.hotkeys;

import fi.dy.masa.malilib.config.options.ConfigBoolean;

import net.minecraft.class_2561;
import net.minecraft.class_310;

public class KeyCallbackToggleBooleanConfigWithMessage implements IHotkeyCallback {
    private final ConfigBoolean config;

    public KeyCallbackToggleBooleanConfigWithMessage(ConfigBoolean config) { this.config = config; }

    @Override
    public boolean onKeyAction(KeyAction action, IKeybind key) {
        config.setBooleanValue(!config.getBooleanValue());
        String state = config.getBooleanValue() ? "ON" : "OFF";
        class_310.method_1551().field_1705.method_1758(class_2561.method_43470("Toggled " + config.getPrettyName() + " " + state), false);
        return true;
    }
}
