/*
 * Registers the mod's keybinds with malilib and sends every hotkey press through a priority filter
 * before acting on it. onKeyAction0 checks denyReason first, then opens the config screen (which
 * needs no field_1724 or wand), then applies the field_1724 and wand gates. After that it runs the
 * dedicated actions and finally looks up COMMANDS to send a chat command. The four boolean toggles
 * get wrapped callbacks that apply the same filter. pressedKeys() reads malilib's held-key set
 * through a reflected field that is looked up once, and polls key states if that fails. Logging is
 * gated by DEBUG_KEYS throughout.
 */
package dev.ellerex.input;

import dev.ellerex.config.Configs;
import dev.ellerex.edit.SelectionEditor;
import dev.ellerex.gui.ConfigScreen;
import dev.ellerex.paste.PasteAnchor;

import fi.dy.masa.malilib.config.options.ConfigBooleanHotkeyed;
import fi.dy.masa.malilib.config.options.ConfigHotkey;
import fi.dy.masa.malilib.event.InputEventHandler;
import fi.dy.masa.malilib.gui.GuiBase;
import fi.dy.masa.malilib.hotkeys.IHotkey;
import fi.dy.masa.malilib.hotkeys.IHotkeyCallback;
import fi.dy.masa.malilib.hotkeys.IKeybind;
import fi.dy.masa.malilib.hotkeys.IKeybindManager;
import fi.dy.masa.malilib.hotkeys.IKeybindProvider;
import fi.dy.masa.malilib.hotkeys.IKeyboardInputHandler;
import fi.dy.masa.malilib.hotkeys.KeyCallbackToggleBooleanConfigWithMessage;

import java.util.Map;

/** Registers our keybinds and wires every hotkey through an extra-key filter, so a binding
 *  does not fire while other (non-movement) keys are held. */
public class Hotkeys implements IKeybindProvider, IHotkeyCallback {
    /**
     * The single shared instance that addKeysToMap, addHotkeys and every action callback in
     * HOTKEY_LIST go through.
     */
    public static final Hotkeys INSTANCE = new Hotkeys();

    /**
     * Until this runs, HOTKEY_LIST keybinds have no callback and the four toggles keep whatever
     * callback they had. It must therefore be called before hotkeys are expected to work.
     */
    public void registerCallbacks() {
        for (ConfigHotkey hotkey : Configs.Hotkeys.HOTKEY_LIST) {
            hotkey.getKeybind().setCallback(this);
        }
        toggle(Configs.Generic.SCROLL_EDIT);
        toggle(Configs.Visuals.RENDER_SELECTION);
        toggle(Configs.Paste.PASTE_PREVIEW);
        toggle(Configs.Hud.SHORTCUT_PANEL);

        // Watch every key event in malilib's key flow and print what it
        // sees — the "is it even receiving my keys" diagnostic.
        InputEventHandler.getInputManager().registerKeyboardInputHandler(new KeyLogger());

        // This logs only when debugging is on at registration; KeyLogger covers the case where it
        // is switched on later.
        if (Configs.Generic.DEBUG_KEYS.getBooleanValue()) logStartup();
    }

    /* ==================== debug logging ==================== */

    static boolean debug() {
        return Configs.Generic.DEBUG_KEYS.getBooleanValue();
    }

    static void debugLog(String message) {
        dev.ellerex.ElleRex.LOGGER.info("[keys] {}", message);
    }

    static String keyName(int code) {
        String name = fi.dy.masa.malilib.util.KeyCodes.getNameForKey(code);
        // A key code with no name is shown by number, for example "#300".
        return name != null && !name.isEmpty() ? name : "#" + code;
    }

    /**
     * Used only for log text; the order follows the collection passed in.
     */
    private static String names(java.util.Collection<Integer> codes) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int code : codes) out.add(keyName(code));
        return out.toString();
    }

    private static void logStartup() {
        debugLog("debugKeys is on; our hotkeys:");
        for (IHotkey hk : Configs.allHotkeys()) {
            debugLog("  " + hk.getName() + " = " + names(hk.getKeybind().getKeys()));
        }
        debugLog("movement keys from options: " + names(movementKeys()));
        debugLog("hotkeysNeedWand=" + Configs.Generic.HOTKEYS_NEED_WAND.getBooleanValue());
    }

    /** Logs every key event it sees. Returns false, so it never swallows
     *  anything itself. */
    private static final class KeyLogger implements IKeyboardInputHandler {
        /**
         * The flag is per instance, so the hotkey dump is logged once, on the first key seen after
         * debugging is turned on.
         */
        private boolean startupLogged;

        @Override
        public boolean onKeyInput(net.minecraft.class_11908 event, boolean eventKeyState) {
            if (debug()) {
                if (!startupLogged) {
                    startupLogged = true;
                    logStartup();
                }
                debugLog("raw key " + keyName(event.comp_4795())
                        + (eventKeyState ? " DOWN" : " UP")
                        + ", malilib pressed set now = " + names(pressedKeys())
                        + ", screen = " + (net.minecraft.class_310.method_1551().field_1755 == null
                                ? "none" : net.minecraft.class_310.method_1551().field_1755.getClass().getSimpleName()));
            }
            // Returning false leaves the event for malilib's other handlers and keybinds.
            return false;
        }
    }

    /** A toggle hotkey that only toggles when the extra-key filter allows it. */
    private static void toggle(ConfigBooleanHotkeyed cfg) {
        // The inner callback does the actual toggle and shows the message; the wrapper only
        // decides whether it may run.
        final IHotkeyCallback inner = new KeyCallbackToggleBooleanConfigWithMessage(cfg);
        cfg.getKeybind().setCallback((action, key) -> {
            boolean allowed = isAllowed(key);
            // Short-circuit evaluation means a denied key never reaches the inner callback, so
            // nothing toggles and the press is reported as not handled.
            boolean result = allowed && inner.onKeyAction(action, key);
            if (debug()) debugLog("toggle " + cfg.getName() + " keys=" + names(key.getKeys())
                    + " allowed=" + allowed + " -> " + result);
            // Only toggles that actually happened are traced.
            if (dev.ellerex.trace.Trace.ON && result) {
                dev.ellerex.trace.Trace.key(cfg.getName(), true);
            }
            return result;
        });
    }

    /* ==================== the extra-key priority filter ==================== */

    /** Reflected handle to malilib's private static {@code KeybindMulti.PRESSED_KEYS},
     *  looked up once. */
    private static java.lang.reflect.Field pressedKeysField;
    /**
     * This is set before the lookup is tried, so a failed lookup is not retried and the polling
     * fallback is used from then on.
     */
    private static boolean pressedKeysLookedUp;

    /** The keys malilib currently considers held; falls back to polling the
     *  known keys if the field can't be read. */
    private static java.util.Collection<Integer> pressedKeys() {
        if (!pressedKeysLookedUp) {
            pressedKeysLookedUp = true;
            try {
                pressedKeysField = fi.dy.masa.malilib.hotkeys.KeybindMulti.class
                        .getDeclaredField("PRESSED_KEYS");
                // The field is private, so access must be enabled before get(null) can read the
                // static value.
                pressedKeysField.setAccessible(true);
            } catch (ReflectiveOperationException | RuntimeException e) {
                pressedKeysField = null;
            }
        }
        if (pressedKeysField != null) {
            try {
                // The set is copied into a new list, so callers iterate a snapshot rather than
                // malilib's live collection.
                return new java.util.ArrayList<>(
                        (java.util.Collection<Integer>) pressedKeysField.get(null));
            } catch (ReflectiveOperationException | RuntimeException ignored) {
            }
        }
        // Fallback when the field is unavailable: movement keys and our hotkeys' keys that are down.
        java.util.Set<Integer> result = new java.util.HashSet<>();
        // The fallback can only see movement keys and keys used by this mod's hotkeys, so any
        // other held key goes unnoticed by the extra-key rule.
        for (int code : movementKeys()) {
            if (fi.dy.masa.malilib.hotkeys.KeybindMulti.isKeyDown(code)) result.add(code);
        }
        for (IHotkey hk : Configs.allHotkeys()) {
            for (int code : hk.getKeybind().getKeys()) {
                if (fi.dy.masa.malilib.hotkeys.KeybindMulti.isKeyDown(code)) result.add(code);
            }
        }
        return result;
    }

    /** Movement keys (forward/back/left/right, jump, sneak, sprint) from the game options. */
    private static java.util.Set<Integer> movementKeys() {
        java.util.Set<Integer> set = new java.util.HashSet<>();
        net.minecraft.class_315 options = net.minecraft.class_310.method_1551().field_1690;
        for (net.minecraft.class_304 km : java.util.List.of(
                options.field_1894, options.field_1881, options.field_1913, options.field_1849,
                options.field_1903, options.field_1832, options.field_1867)) {
            // Seven key mappings from field_1690 are turned into malilib key codes; duplicates
            // collapse in the set.
            set.add(fi.dy.masa.malilib.hotkeys.KeybindMulti.getKeyCode(km));
        }
        return set;
    }

    /**
     * Whether this binding may fire right now: no key outside the binding
     * (other than movement keys) may be held, and no longer hotkey that
     * contains all of this binding's keys may be fully pressed.
     */
    static boolean isAllowed(IKeybind key) {
        // In debug mode the denial reason is built in full even though only null versus non-null
        // matters here.
        return denyReason(key, debug()) == null;
    }

    private static String denyReason(IKeybind key, boolean explain) {
        java.util.List<Integer> own = key.getKeys();
        java.util.Set<Integer> movement = movementKeys();
        java.util.Collection<Integer> pressed = pressedKeys();
        for (int code : pressed) {
            // Rule one: any held key that is neither in this binding nor a movement key blocks it.
            // For a binding of Ctrl+Z, holding Ctrl, Z and the forward key is allowed, while
            // adding Shift denies it.
            if (!own.contains(code) && !movement.contains(code)) {
                return explain ? "extra key held: " + keyName(code) + " (pressed " + names(pressed) + ")"
                        : "extra key";
            }
        }
        for (IHotkey other : Configs.allHotkeys()) {
            IKeybind otherKeybind = other.getKeybind();
            // A keybind is compared by identity, so the binding never counts as a longer version
            // of itself.
            if (otherKeybind == key) continue;
            java.util.List<Integer> keys = otherKeybind.getKeys();
            // This rule is reached only when every held key is one of this binding's keys or a
            // movement key. So it can only fire for a longer hotkey made of this binding's keys
            // plus held movement keys: Z alone is denied while a hotkey of Z plus the forward key
            // is fully held.
            if (keys.size() > own.size() && keys.containsAll(own) && pressed.containsAll(keys)) {
                return explain ? "longer hotkey " + other.getName() + " " + names(keys) + " is fully pressed"
                        : "longer hotkey";
            }
        }
        return null;
    }

    @Override
    public void addKeysToMap(IKeybindManager manager) {
        for (IHotkey hotkey : Configs.allHotkeys()) manager.addKeybindToMap(hotkey.getKeybind());
    }

    @Override
    public void addHotkeys(IKeybindManager manager) {
        // All hotkeys are listed in malilib's keybind overview under one category.
        manager.addHotkeysForCategory("WE Assist", "ellerex.hotkeys.category", Configs.allHotkeys());
    }

    @Override
    public boolean onKeyAction(fi.dy.masa.malilib.hotkeys.KeyAction action, IKeybind key) {
        // Only presses that were handled are traced, named by looking the keybind up in
        // allHotkeys().
        boolean r = onKeyAction0(action, key);
        if (dev.ellerex.trace.Trace.ON && r) dev.ellerex.trace.Trace.key(hotkeyName(key), true);
        return r;
    }

    private boolean onKeyAction0(fi.dy.masa.malilib.hotkeys.KeyAction action, IKeybind key) {
        net.minecraft.class_310 mc = net.minecraft.class_310.method_1551();
        boolean debug = debug();
        if (debug) debugLog("callback " + hotkeyName(key) + " keys=" + names(key.getKeys())
                + " action=" + action + " pressed=" + names(pressedKeys()));
        // The filter runs before every handler, including the config screen, so extra held keys
        // block every action.
        String denied = denyReason(key, debug);
        if (denied != null) {
            if (debug) debugLog("  -> denied by filter: " + denied);
            return false;
        }

        // The config screen opens without a player or wand.
        if (key == Configs.Hotkeys.OPEN_CONFIG.getKeybind()) {
            // This comes before the field_1724 and wand checks, so the config screen can open from
            // menus or without a wand.
            GuiBase.openGui(new ConfigScreen());
            return true;
        }
        // Returning false leaves the key unconsumed when there is no field_1724.
        if (mc.field_1724 == null) {
            if (debug) debugLog("  -> no player, ignored");
            return false;
        }
        if (Configs.Generic.HOTKEYS_NEED_WAND.getBooleanValue()
                && !dev.ellerex.util.Wand.isHeld(mc.field_1724)) {
            if (debug) debugLog("  -> wand not held (hotkeysNeedWand=true), ignored");
            return false; // do not consume; the key may mean something else now
        }

        // Each handler matches by keybind identity and returns true at once, so only the first
        // match runs.
        if (key == Configs.Hotkeys.ANCHOR_PREVIEW.getKeybind()) {
            PasteAnchor.toggle();
            return true;
        }
        if (key == Configs.Hotkeys.CLEAR_PREVIEW.getKeybind()) {
            PasteAnchor.clearPreview();
            return true;
        }
        if (key == Configs.Hotkeys.PASTE_HERE.getKeybind()) {
            PasteAnchor.pasteHere();
            return true;
        }
        if (key == Configs.Hotkeys.RADIAL_MENU.getKeybind()) {
            mc.method_1507(new dev.ellerex.gui.RadialMenuScreen());
            return true;
        }
        if (key == Configs.Hotkeys.STEP_UP.getKeybind()) {
            SelectionEditor.changeStep(1);
            return true;
        }
        if (key == Configs.Hotkeys.STEP_DOWN.getKeybind()) {
            SelectionEditor.changeStep(-1);
            return true;
        }
        if (key == Configs.Hotkeys.RESYNC.getKeybind()) {
            // The handshake is sent only when the worldeditcui_protocol mod is loaded, but the
            // press is consumed either way.
            if (net.fabricmc.loader.api.FabricLoader.getInstance().isModLoaded("worldeditcui_protocol")) {
                dev.ellerex.selection.CuiBridge.sendHandshake();
            }
            return true;
        }

        // COMMANDS has unique keys, so at most one entry matches and its iteration order does not
        // matter; the supplier is evaluated again for sending.
        for (Map.Entry<ConfigHotkey, java.util.function.Supplier<String>> entry : COMMANDS.entrySet()) {
            if (key == entry.getKey().getKeybind()) {
                if (debug) debugLog("  -> sending command " + entry.getValue().get());
                dev.ellerex.util.Commands.send(entry.getValue().get());
                return true;
            }
        }
        // An unmatched hotkey is not consumed, so malilib can pass the key on.
        if (debug) debugLog("  -> no handler for this hotkey");
        return false;
    }

    private static String hotkeyName(IKeybind key) {
        for (IHotkey hk : Configs.allHotkeys()) if (hk.getKeybind() == key) return hk.getName();
        // "?" marks a keybind that belongs to none of allHotkeys(); it is used only in logs and
        // traces.
        return "?";
    }

    /**
     * Map.of builds an immutable map and rejects duplicate keys when the class is initialised.
     * ROTATE always sends a 90-degree turn and DESELECT sends "/sel".
     */
    private static final Map<ConfigHotkey, java.util.function.Supplier<String>> COMMANDS = Map.of(
            Configs.Hotkeys.UNDO, () -> "/undo",
            Configs.Hotkeys.REDO, () -> "/redo",
            Configs.Hotkeys.COPY, () -> "/copy",
            Configs.Hotkeys.CUT, () -> "/cut",
            Configs.Hotkeys.PASTE, () -> "/paste",
            Configs.Hotkeys.ROTATE, () -> "/rotate 90",
            Configs.Hotkeys.FLIP, () -> "/flip",
            Configs.Hotkeys.DESELECT, () -> "/sel",
            Configs.Hotkeys.POS1_HERE, () -> "/pos1",
            Configs.Hotkeys.POS2_HERE, () -> "/pos2");
}
