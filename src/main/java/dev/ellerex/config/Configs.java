/*
 * Holds every setting as a static malilib option object, grouped into nested holder classes whose
 * lists decide what gets persisted. load reads the JSON file section by section into those shared
 * objects, then runs migrate, which may replace a stale default and bump the stored schema
 * version, and saves only when migrate reports a change. save rebuilds the whole JSON object from
 * the same lists and overwrites the file. Because every value lives in a static field, all readers
 * see whatever the last load or in-game edit left there.
 */
package dev.ellerex.config;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dev.ellerex.ElleRex;

import fi.dy.masa.malilib.config.ConfigUtils;
import fi.dy.masa.malilib.config.IConfigBase;
import fi.dy.masa.malilib.config.IConfigHandler;
import fi.dy.masa.malilib.config.options.ConfigBoolean;
import fi.dy.masa.malilib.config.options.ConfigBooleanHotkeyed;
import fi.dy.masa.malilib.config.options.ConfigColor;
import fi.dy.masa.malilib.config.options.ConfigDouble;
import fi.dy.masa.malilib.config.options.ConfigHotkey;
import fi.dy.masa.malilib.config.options.ConfigInteger;
import fi.dy.masa.malilib.config.options.ConfigOptionList;
import fi.dy.masa.malilib.config.options.ConfigString;
import fi.dy.masa.malilib.config.options.ConfigStringList;
import fi.dy.masa.malilib.hotkeys.IHotkey;
import fi.dy.masa.malilib.hotkeys.KeyAction;
import fi.dy.masa.malilib.hotkeys.KeybindSettings;
import fi.dy.masa.malilib.util.FileUtils;
import fi.dy.masa.malilib.util.JsonUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class Configs implements IConfigHandler {
    /**
     * Single handler instance; since all option state is static, load and save act on the same
     * fields whichever instance calls them.
     */
    public static final Configs INSTANCE = new Configs();

    /**
     * Resolved inside malilib's config directory by file(), so load and save always target the
     * same path.
     */
    private static final String FILE_NAME = "ellerex.json";
    private static final String PREFIX = "ellerex.config";
    /**
     * Shared by every keybind in this class: active in-game and fired on key press.
     */
    public static final KeybindSettings HOTKEY_SETTINGS = KeybindSettings.create(
            KeybindSettings.Context.INGAME, KeyAction.PRESS, true, true, false, true);

    /** Schema version; bumped only when a default value must be migrated. */
    public static final int CURRENT_VERSION = 1;

    // --- Generic ---
    public static class Generic {
        /**
         * An empty keybind string leaves this toggle unbound by default; hotkeyed toggles like
         * this one are not in HOTKEY_LIST and only reach allHotkeys through the explicit adds
         * there.
         */
        public static final ConfigBooleanHotkeyed SCROLL_EDIT = Opt.boolHotkey("scrollEdit", true, "", HOTKEY_SETTINGS, PREFIX + ".generic");
        public static final ConfigString WAND_ITEM = Opt.string("wandItem", "minecraft:wooden_axe", PREFIX + ".generic");
        public static final ConfigOptionList FACE_MODE = Opt.optionList("faceMode", FaceMode.LOOK_DIRECTION, PREFIX + ".generic");
        public static final ConfigInteger VERTICAL_ANGLE = Opt.integer("verticalAngle", 55, 20, 85, PREFIX + ".generic");
        public static final ConfigBoolean INVERT_SCROLL = Opt.bool("invertScroll", false, PREFIX + ".generic");
        public static final ConfigBoolean PASS_SCROLL_WITHOUT_SELECTION = Opt.bool("passScrollWithoutSelection", true, PREFIX + ".generic");
        public static final ConfigInteger FAR_SELECT_DISTANCE = Opt.integer("farSelectDistance", 160, 0, 512, PREFIX + ".generic");
        public static final ConfigBoolean HOTKEYS_NEED_WAND = Opt.bool("hotkeysNeedWand", true, PREFIX + ".generic");
        public static final ConfigBoolean HIDE_SCROLL_FEEDBACK = Opt.bool("hideScrollFeedback", true, PREFIX + ".generic");
        public static final ConfigInteger COMMAND_DELAY_MS = Opt.integer("commandDelayMs", 250, 0, 2000, PREFIX + ".generic");
        public static final ConfigBoolean AUTO_CONNECT = Opt.bool("autoConnect", true, PREFIX + ".generic");
        public static final ConfigBoolean BLOCK_STATE_STEP = Opt.bool("blockStateStep", true, PREFIX + ".generic");
        public static final ConfigBoolean DEBUG_KEYS = Opt.bool("debugKeys", false, PREFIX + ".generic");

        /**
         * Only options in this list are read from and written to the Generic section, so a new
         * option declared above but left out here is never persisted.
         */
        public static final ImmutableList<IConfigBase> OPTIONS = ImmutableList.of(
                SCROLL_EDIT, WAND_ITEM, FACE_MODE, VERTICAL_ANGLE, INVERT_SCROLL, PASS_SCROLL_WITHOUT_SELECTION,
                FAR_SELECT_DISTANCE, HOTKEYS_NEED_WAND, HIDE_SCROLL_FEEDBACK, COMMAND_DELAY_MS, AUTO_CONNECT,
                BLOCK_STATE_STEP, DEBUG_KEYS);
    }

    // --- Visuals ---
    public static class Visuals {
        public static final ConfigBooleanHotkeyed RENDER_SELECTION = Opt.boolHotkey("renderSelection", true, "", HOTKEY_SETTINGS, PREFIX + ".visuals");
        public static final ConfigBoolean RENDER_THROUGH_WALLS = Opt.bool("renderThroughWalls", true, PREFIX + ".visuals");
        public static final ConfigBoolean RENDER_GRID = Opt.bool("renderGrid", false, PREFIX + ".visuals");
        public static final ConfigBoolean RENDER_ARROW = Opt.bool("renderArrow", true, PREFIX + ".visuals");
        public static final ConfigDouble LINE_WIDTH = Opt.decimal("lineWidth", 1.0, 0.25, 4.0, PREFIX + ".visuals");
        /**
         * Colors use the "#AARRGGBB" form, so the resize, move and both colors with a leading 55
         * are partly transparent while these three are opaque.
         */
        public static final ConfigColor COLOR_BOX = Opt.color("colorBox", "#FFE8F0FF", PREFIX + ".visuals");
        public static final ConfigColor COLOR_POS1 = Opt.color("colorPos1", "#FF4CFF6A", PREFIX + ".visuals");
        public static final ConfigColor COLOR_POS2 = Opt.color("colorPos2", "#FF4CA8FF", PREFIX + ".visuals");
        public static final ConfigColor COLOR_RESIZE = Opt.color("colorResize", "#5532E0FF", PREFIX + ".visuals");
        public static final ConfigColor COLOR_MOVE = Opt.color("colorMove", "#55FFA028", PREFIX + ".visuals");
        public static final ConfigColor COLOR_BOTH = Opt.color("colorBoth", "#55C060FF", PREFIX + ".visuals");
        public static final ConfigBoolean PREVIEW_IN_MENU = Opt.bool("previewInMenu", true, PREFIX + ".visuals");
        public static final ConfigInteger PREVIEW_MAX_BLOCKS = Opt.integer("previewMaxBlocks", 3000, 100, 20000, PREFIX + ".visuals");

        public static final ImmutableList<IConfigBase> OPTIONS = ImmutableList.of(
                RENDER_SELECTION, RENDER_THROUGH_WALLS, RENDER_GRID, RENDER_ARROW, LINE_WIDTH, COLOR_BOX,
                COLOR_POS1, COLOR_POS2, COLOR_RESIZE, COLOR_MOVE, COLOR_BOTH, PREVIEW_IN_MENU, PREVIEW_MAX_BLOCKS);
    }

    // --- Paste ---
    public static class Paste {
        /**
         * Keybinds are comma-separated key names, so "Y,V" means Y and V together.
         */
        public static final ConfigBooleanHotkeyed PASTE_PREVIEW = Opt.boolHotkey("pastePreview", true, "Y,V", HOTKEY_SETTINGS, PREFIX + ".paste");
        public static final ConfigBoolean ONLY_WITH_WAND = Opt.bool("previewOnlyWithWand", true, PREFIX + ".paste");
        public static final ConfigInteger MAX_VOLUME = Opt.integer("previewMaxVolume", 1000000, 1, 50000000, PREFIX + ".paste");
        public static final ConfigBoolean ANCHOR_LABEL = Opt.bool("anchorLabel", true, PREFIX + ".paste");

        public static final ImmutableList<IConfigBase> OPTIONS = ImmutableList.of(
                PASTE_PREVIEW, ONLY_WITH_WAND, MAX_VOLUME, ANCHOR_LABEL);
    }

    // --- Hud ---
    public static class Hud {
        public static final ConfigOptionList HUD_MODE = Opt.optionList("hudMode", HudMode.WITH_WAND, PREFIX + ".hud");
        public static final ConfigOptionList HUD_ANCHOR = Opt.optionList("hudAnchor", HudAnchor.TOP_LEFT, PREFIX + ".hud");
        public static final ConfigInteger HUD_OFFSET_X = Opt.integer("hudOffsetX", 4, 0, 2000, PREFIX + ".hud");
        public static final ConfigInteger HUD_OFFSET_Y = Opt.integer("hudOffsetY", 4, 0, 2000, PREFIX + ".hud");
        public static final ConfigBoolean HUD_BACKGROUND = Opt.bool("hudBackground", true, PREFIX + ".hud");
        public static final ConfigBooleanHotkeyed SHORTCUT_PANEL = Opt.boolHotkey("shortcutPanel", true, "Y,H", HOTKEY_SETTINGS, PREFIX + ".hud");
        public static final ConfigOptionList SHORTCUT_ANCHOR = Opt.optionList("shortcutAnchor", HudAnchor.BOTTOM_RIGHT, PREFIX + ".hud");

        public static final ImmutableList<IConfigBase> OPTIONS = ImmutableList.of(
                HUD_MODE, HUD_ANCHOR, HUD_OFFSET_X, HUD_OFFSET_Y, HUD_BACKGROUND, SHORTCUT_PANEL, SHORTCUT_ANCHOR);
    }

    // --- Hotkeys ---
    public static class Hotkeys {
        /**
         * Plain hotkeys; the ones given an empty string below start unbound until the player
         * assigns a key.
         */
        public static final ConfigHotkey OPEN_CONFIG = Opt.hotkey("openConfig", "Y,C", HOTKEY_SETTINGS, PREFIX + ".hotkeys");
        public static final ConfigHotkey UNDO = Opt.hotkey("undo", "LEFT_CONTROL,Z", HOTKEY_SETTINGS, PREFIX + ".hotkeys");
        public static final ConfigHotkey REDO = Opt.hotkey("redo", "LEFT_CONTROL,Y", HOTKEY_SETTINGS, PREFIX + ".hotkeys");
        public static final ConfigHotkey COPY = Opt.hotkey("copy", "LEFT_CONTROL,C", HOTKEY_SETTINGS, PREFIX + ".hotkeys");
        public static final ConfigHotkey CUT = Opt.hotkey("cut", "LEFT_CONTROL,X", HOTKEY_SETTINGS, PREFIX + ".hotkeys");
        public static final ConfigHotkey PASTE = Opt.hotkey("paste", "LEFT_CONTROL,V", HOTKEY_SETTINGS, PREFIX + ".hotkeys");
        public static final ConfigHotkey ROTATE = Opt.hotkey("rotate", "LEFT_CONTROL,R", HOTKEY_SETTINGS, PREFIX + ".hotkeys");
        public static final ConfigHotkey FLIP = Opt.hotkey("flip", "LEFT_CONTROL,F", HOTKEY_SETTINGS, PREFIX + ".hotkeys");
        /** Kept off Ctrl+D; older configs with that binding are moved by {@link Configs#migrate()}. */
        public static final ConfigHotkey DESELECT = Opt.hotkey("deselect", "LEFT_ALT,D", HOTKEY_SETTINGS, PREFIX + ".hotkeys");
        public static final ConfigHotkey POS1_HERE = Opt.hotkey("pos1Here", "", HOTKEY_SETTINGS, PREFIX + ".hotkeys");
        public static final ConfigHotkey POS2_HERE = Opt.hotkey("pos2Here", "", HOTKEY_SETTINGS, PREFIX + ".hotkeys");
        public static final ConfigHotkey STEP_UP = Opt.hotkey("stepUp", "", HOTKEY_SETTINGS, PREFIX + ".hotkeys");
        public static final ConfigHotkey STEP_DOWN = Opt.hotkey("stepDown", "", HOTKEY_SETTINGS, PREFIX + ".hotkeys");
        public static final ConfigHotkey RESYNC = Opt.hotkey("resync", "", HOTKEY_SETTINGS, PREFIX + ".hotkeys");
        public static final ConfigHotkey ANCHOR_PREVIEW = Opt.hotkey("anchorPreview", "LEFT_CONTROL,G", HOTKEY_SETTINGS, PREFIX + ".hotkeys");
        /** Clears the paste preview. */
        public static final ConfigHotkey CLEAR_PREVIEW = Opt.hotkey("clearPreview", "LEFT_ALT,C", HOTKEY_SETTINGS, PREFIX + ".hotkeys");
        /** Pastes at the targeted position. */
        public static final ConfigHotkey PASTE_HERE = Opt.hotkey("pasteHere", "LEFT_CONTROL,LEFT_SHIFT,V", HOTKEY_SETTINGS, PREFIX + ".hotkeys");
        /** Opens the radial menu. */
        public static final ConfigHotkey RADIAL_MENU = Opt.hotkey("radialMenu", "G", HOTKEY_SETTINGS, PREFIX + ".hotkeys");

        /**
         * Persisted under the Hotkeys section by load and save; holds 18 hotkeys and none of the
         * four hotkeyed toggles, which are saved in their own sections instead.
         */
        public static final ImmutableList<ConfigHotkey> HOTKEY_LIST = ImmutableList.of(
                OPEN_CONFIG, UNDO, REDO, COPY, CUT, PASTE, ROTATE, FLIP, DESELECT, POS1_HERE, POS2_HERE, STEP_UP, STEP_DOWN, RESYNC,
                ANCHOR_PREVIEW, CLEAR_PREVIEW, PASTE_HERE, RADIAL_MENU
        );
    }

    // --- Internal (State & Persistence) ---
    public static class Internal {
        public static final ConfigInteger STEP = Opt.integer("step", 1, 1, 256, PREFIX + ".internal");
        public static final ConfigString LAST_TAB = Opt.string("lastTab", "GENERIC", PREFIX + ".internal");
        /**
         * Starts as an empty list; being in Internal.OPTIONS keeps the pinned entries across
         * restarts.
         */
        public static final ConfigStringList PINNED_BLOCKS = Opt.stringList("pinnedBlocks", ImmutableList.of(), PREFIX + ".internal");
        /** Schema version of the file (0 = legacy/pre-versioning). */
        public static final ConfigInteger CONFIG_VERSION = Opt.integer("configVersion", 0, 0, 1000, PREFIX + ".internal");

        /**
         * CONFIG_VERSION is read and saved like any other option, which is what lets migrate see
         * the version stored in the file.
         */
        public static final ImmutableList<IConfigBase> OPTIONS = ImmutableList.of(
                STEP, LAST_TAB, PINNED_BLOCKS, CONFIG_VERSION);
    }

    /**
     * Builds a new immutable list on each call: the 18 plain hotkeys followed by the four hotkeyed
     * toggles; adding another ConfigBooleanHotkeyed means adding it here as well as to its section
     * list.
     */
    public static List<IHotkey> allHotkeys() {
        return ImmutableList.<IHotkey>builder().addAll(Hotkeys.HOTKEY_LIST)
                .add(Generic.SCROLL_EDIT).add(Visuals.RENDER_SELECTION).add(Paste.PASTE_PREVIEW).add(Hud.SHORTCUT_PANEL).build();
    }

    /**
     * Carries configs written by older releases forward to current defaults.
     * Values the player deliberately set are kept; only *known* stale defaults
     * are replaced. Bump {@link #CURRENT_VERSION} and add blocks as defaults change.
     *
     * @return true when anything was changed (caller persists only then)
     */
    public static boolean migrate() {
        // Runs only for files older than the current schema; a stored version of 1, or a higher
        // value, returns false with nothing touched.
        if (Internal.CONFIG_VERSION.getIntegerValue() >= CURRENT_VERSION) return false;
        // v1: Deselect default moved off Ctrl+D — replace the stale default,
        // leave any deliberately chosen binding alone.
        if ("LEFT_CONTROL,D".equals(Hotkeys.DESELECT.getStringValue()))
            Hotkeys.DESELECT.setValueFromString("LEFT_ALT,D");
        // The version is raised even when the binding was custom, so the check happens once per
        // file: a version-0 file bound to "LEFT_ALT,X" keeps that key, becomes version 1 and still
        // returns true so it is written once.
        Internal.CONFIG_VERSION.setIntegerValue(CURRENT_VERSION);
        return true;
    }

    /**
     * Thin wrappers over malilib's file and JSON helpers, used only by load and save.
     */
    private static Path configDir() { return FileUtils.getConfigDirectoryAsPath(); }
    private static Path file() { return configDir().resolve(FILE_NAME); }
    private static JsonElement readJson(Path path) { return JsonUtils.parseJsonFileAsPath(path); }
    private static boolean createDir(Path path) { return FileUtils.createDirectoriesIfMissing(path); }
    private static void writeJson(JsonObject object, Path path) { JsonUtils.writeJsonToFileAsPath(object, path); }

    @Override
    public void load() {
        Path file = file();
        // Fresh install: start at the current version.
        if (!Files.isReadable(file)) {
            // With no readable file every option keeps its default, which is already current;
            // marking the version current means the next save writes 1, so a later load does not
            // treat the file as legacy.
            Internal.CONFIG_VERSION.setIntegerValue(CURRENT_VERSION);
            return;
        }

        JsonElement element = readJson(file);
        // Unparseable or non-object content leaves every option at its previous value and skips
        // migrate and save, so the unreadable file is not overwritten here.
        if (element == null || !element.isJsonObject()) {
            ElleRex.LOGGER.warn("Could not read config '{}'", file.toAbsolutePath());
            return;
        }
        JsonObject root = element.getAsJsonObject();
        // Section names must match the ones save writes, or values would be silently skipped on
        // the next load.
        ConfigUtils.readConfigBase(root, "Generic", Generic.OPTIONS);
        ConfigUtils.readConfigBase(root, "Visuals", Visuals.OPTIONS);
        ConfigUtils.readConfigBase(root, "Paste", Paste.OPTIONS);
        ConfigUtils.readConfigBase(root, "Hud", Hud.OPTIONS);
        ConfigUtils.readConfigBase(root, "Hotkeys", Hotkeys.HOTKEY_LIST);
        // migrate reads CONFIG_VERSION right after this, so this read must come first; otherwise
        // migrate would see the in-memory value instead of the stored one.
        ConfigUtils.readConfigBase(root, "Internal", Internal.OPTIONS);
        // Rewrite the file only when migration actually changed a value.
        if (migrate()) save();
    }

    @Override
    public void save() {
        Path dir = configDir();
        // Creation is attempted only when the directory is missing; if it fails the method warns
        // and returns without writing.
        if (!Files.isDirectory(dir) && !createDir(dir)) {
            ElleRex.LOGGER.warn("Could not create config directory '{}'", dir.toAbsolutePath());
            return;
        }
        // A fresh object each time, so the file is rebuilt purely from the in-memory options and
        // any keys in the old file that no list covers are dropped.
        JsonObject root = new JsonObject();
        ConfigUtils.writeConfigBase(root, "Generic", Generic.OPTIONS);
        ConfigUtils.writeConfigBase(root, "Visuals", Visuals.OPTIONS);
        ConfigUtils.writeConfigBase(root, "Paste", Paste.OPTIONS);
        ConfigUtils.writeConfigBase(root, "Hud", Hud.OPTIONS);
        // Same list as load uses for this section, keeping the read and write sides symmetric.
        ConfigUtils.writeConfigBase(root, "Hotkeys", Hotkeys.HOTKEY_LIST);
        ConfigUtils.writeConfigBase(root, "Internal", Internal.OPTIONS);
        writeJson(root, file());
    }
}
