/* Stand-in for malilib: how a keybind activates: where (context), on press or release, whether other held keys are allowed, whether its keys must go down in their order, whether it alone fires (exclusive), and whether a handled key event is consumed (cancel). */
package fi.dy.masa.malilib.hotkeys;

public record KeybindSettings(Context context, KeyAction activateOn, boolean allowExtraKeys, boolean orderSensitive,
                              boolean exclusive, boolean cancel) {
    public static KeybindSettings create(Context context, KeyAction activateOn, boolean allowExtraKeys,
                                         boolean orderSensitive, boolean exclusive, boolean cancel) {
        return new KeybindSettings(context, activateOn, allowExtraKeys, orderSensitive, exclusive, cancel);
    }

    /** INGAME: only with no screen open; GUI: only with a screen open; ANY: always. */
    public enum Context {
        INGAME, GUI, ANY
    }
}
