/* Stand-in for malilib: the input dispatch: keyboard and mouse handlers, the keybind providers and their keybinds, matched on every key event. */
package fi.dy.masa.malilib.event;

import java.util.ArrayList;
import java.util.List;

import fi.dy.masa.malilib.hotkeys.IHotkey;
import fi.dy.masa.malilib.hotkeys.IKeybind;
import fi.dy.masa.malilib.hotkeys.IKeybindManager;
import fi.dy.masa.malilib.hotkeys.IKeybindProvider;
import fi.dy.masa.malilib.hotkeys.IKeyboardInputHandler;
import fi.dy.masa.malilib.hotkeys.IMouseInputHandler;
import fi.dy.masa.malilib.hotkeys.KeybindMulti;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_310;

public class InputEventHandler implements IKeybindManager {
    private static final InputEventHandler INSTANCE = new InputEventHandler();

    private final List<IKeybindProvider> keybindProviders = new ArrayList<>();
    private final List<IKeybind> keybinds = new ArrayList<>();
    private final List<IKeyboardInputHandler> keyboardHandlers = new ArrayList<>();
    private final List<IMouseInputHandler> mouseHandlers = new ArrayList<>();

    public static IKeybindManager getKeybindManager() { return INSTANCE; }

    public static InputEventHandler getInputManager() { return INSTANCE; }

    @Override
    public void registerKeybindProvider(IKeybindProvider provider) {
        if (!keybindProviders.contains(provider)) keybindProviders.add(provider);
    }

    @Override
    public void addKeybindToMap(IKeybind keybind) { keybinds.add(keybind); }

    /** malilib lists these in its hotkey overview screen, which the stand-in does not have. */
    @Override
    public void addHotkeysForCategory(String modName, String keyCategory, List<? extends IHotkey> hotkeys) { }

    public void registerKeyboardInputHandler(IKeyboardInputHandler handler) { keyboardHandlers.add(handler); }

    public void registerMouseInputHandler(IMouseInputHandler handler) { mouseHandlers.add(handler); }

    /** Rebuilds the key map from the providers. */
    void updateUsedKeys() {
        keybinds.clear();
        for (IKeybindProvider provider : keybindProviders) {
            provider.addKeysToMap(this);
            provider.addHotkeys(this);
        }
    }

    /**
     * A key went down (action 1), repeated (2) or came up (0). The keyboard handlers see it first; then every
     * keybind holding the key is matched again. An exclusive keybind that activates is the only one that fires.
     * Returns whether the event is consumed.
     */
    public boolean onKeyInput(class_11908 input, int action, class_310 mc) {
        int key = input.comp_4795();
        boolean down = action != 0;
        KeybindMulti.onKeyInputPre(key, down);
        for (IKeyboardInputHandler handler : keyboardHandlers) {
            if (handler.onKeyInput(input, down)) return true;
        }
        List<IKeybind> due = new ArrayList<>();
        for (IKeybind keybind : keybinds) {
            if (keybind.getKeys().contains(key) && keybind.updateIsPressed()) due.add(keybind);
        }
        List<IKeybind> firing = due.stream().filter(k -> k.getSettings().exclusive()).limit(1).toList();
        boolean cancel = false;
        for (IKeybind keybind : firing.isEmpty() ? due : firing) cancel |= keybind.triggerKeyAction();
        return cancel;
    }

    /** A mouse button went down or up; true when a handler consumed it. */
    public boolean onMouseClick(class_11909 click, boolean pressed) {
        for (IMouseInputHandler handler : mouseHandlers) {
            if (handler.onMouseClick(click, pressed)) return true;
        }
        return false;
    }

    /** The wheel turned; the handlers get the vertical amount. True when a handler consumed it. */
    public boolean onMouseScroll(double x, double y, double horizontal, double vertical) {
        if (vertical == 0) return false;
        for (IMouseInputHandler handler : mouseHandlers) {
            if (handler.onMouseScroll(x, y, vertical)) return true;
        }
        return false;
    }
}
