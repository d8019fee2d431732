/* Stand-in for malilib: the scrolling list of a config screen: a row per option with its name and a control for its value: a button for booleans, option lists and keybinds, a text field (applied on Enter) for the others. */
package fi.dy.masa.malilib.gui.widgets;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import fi.dy.masa.malilib.config.IConfigBase;
import fi.dy.masa.malilib.config.options.ConfigBoolean;
import fi.dy.masa.malilib.config.options.ConfigOptionList;
import fi.dy.masa.malilib.gui.GuiConfigsBase.ConfigOptionWrapper;
import fi.dy.masa.malilib.gui.button.ButtonGeneric;
import fi.dy.masa.malilib.gui.button.IButtonActionListener;
import fi.dy.masa.malilib.hotkeys.IHotkey;
import fi.dy.masa.malilib.hotkeys.IKeybind;
import fi.dy.masa.malilib.hotkeys.KeybindMulti;
import fi.dy.masa.malilib.util.KeyCodes;

import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;

public class WidgetListConfigOptions extends WidgetBase {
    private static final int ROW_HEIGHT = 22;
    private static final int TOGGLE_WIDTH = 50;

    private final Runnable onSettingsChanged;
    private final List<IConfigBase> configs = new ArrayList<>();
    private final List<Row> rows = new ArrayList<>();
    private final List<Integer> heardKeys = new ArrayList<>();
    private String filter = "";
    private int configWidth;
    private int controlX;
    private int scroll;
    /** The option whose text field has the focus, or null. */
    private IConfigBase editing;
    /** The keybind taking the next keys pressed, or null. */
    private IKeybind listening;

    /** A visible row: its option, its y and its controls. */
    private record Row(IConfigBase config, int y, List<ButtonGeneric> buttons, class_342 field) { }

    /** The list calls onSettingsChanged whenever it changes a value. */
    public WidgetListConfigOptions(int x, int y, int width, int height, Runnable onSettingsChanged) {
        super(x, y, width, height);
        this.onSettingsChanged = onSettingsChanged;
    }

    public void resetScrollbarPosition() {
        scroll = 0;
        layout();
    }

    /** Lists the options whose name or keys contain the filter text; a new filter starts at the top. */
    public void setConfigs(List<ConfigOptionWrapper> wrappers, int configWidth, String filter) {
        String query = filter.toLowerCase(Locale.ROOT);
        configs.clear();
        for (ConfigOptionWrapper wrapper : wrappers) {
            IConfigBase config = wrapper.config();
            String keys = config instanceof IHotkey hotkey ? hotkey.getKeybind().getKeysDisplayString() : "";
            if (config.getConfigGuiDisplayName().toLowerCase(Locale.ROOT).contains(query)
                    || keys.toLowerCase(Locale.ROOT).contains(query)) configs.add(config);
        }
        if (!filter.equals(this.filter)) scroll = 0;
        this.filter = filter;
        this.configWidth = configWidth;
        layout();
    }

    private static class_327 font() { return class_310.method_1551().field_1772; }

    private int visibleRows() { return height / ROW_HEIGHT; }

    /** Builds the controls of the visible rows from the options' current values. */
    private void layout() {
        rows.clear();
        int labelWidth = 0;
        for (IConfigBase config : configs) labelWidth = Math.max(labelWidth, font().method_1727(config.getConfigGuiDisplayName()));
        controlX = x + labelWidth + 10;
        scroll = Math.max(0, Math.min(scroll, configs.size() - visibleRows()));
        for (int i = scroll; i < Math.min(configs.size(), scroll + visibleRows()); i++) {
            IConfigBase config = configs.get(i);
            int rowY = y + (i - scroll) * ROW_HEIGHT;
            List<ButtonGeneric> buttons = new ArrayList<>();
            class_342 field = null;
            if (config instanceof ConfigBoolean b) {
                buttons.add(button(controlX, rowY, b instanceof IHotkey ? TOGGLE_WIDTH : configWidth, b.getStringValue(),
                        (button, mouseButton) -> change(b::getStringValue, () -> b.setBooleanValue(!b.getBooleanValue()))));
                if (b instanceof IHotkey hotkey) {
                    buttons.add(hotkeyButton(controlX + TOGGLE_WIDTH + 2, rowY, configWidth - TOGGLE_WIDTH - 2, hotkey.getKeybind()));
                }
            } else if (config instanceof ConfigOptionList list) {
                buttons.add(button(controlX, rowY, configWidth, list.getOptionListValue().getDisplayName(), (button, mouseButton) ->
                        change(list::getStringValue, () -> list.setOptionListValue(list.getOptionListValue().cycle(mouseButton == 0)))));
            } else if (config instanceof IHotkey hotkey) {
                buttons.add(hotkeyButton(controlX, rowY, configWidth, hotkey.getKeybind()));
            } else {
                field = new class_342(font(), controlX, rowY, configWidth, 20, class_2561.method_43470(config.getName()));
                field.method_1880(256);
                field.method_1852(config.getStringValue());
                field.method_25365(config == editing);
            }
            rows.add(new Row(config, rowY, buttons, field));
        }
    }

    private static ButtonGeneric button(int x, int y, int width, String text, IButtonActionListener listener) {
        ButtonGeneric button = new ButtonGeneric(x, y, width, 20, text);
        button.setActionListener(listener);
        return button;
    }

    /** Shows the keys; clicked, it listens for new ones, shown between "> <". */
    private ButtonGeneric hotkeyButton(int x, int y, int width, IKeybind keybind) {
        String text = keybind == listening ? "> " + KeybindMulti.joinKeyNames(heardKeys, " + ") + " <" : keybind.getKeysDisplayString();
        return button(x, y, width, text, (button, mouseButton) -> {
            listening = keybind;
            heardKeys.clear();
            layout();
        });
    }

    /** Runs an edit; when the value it reads differs afterwards, the settings changed. */
    private void change(Supplier<String> value, Runnable edit) {
        String before = value.get();
        edit.run();
        if (!before.equals(value.get())) onSettingsChanged.run();
        layout();
    }

    /** Ends listening: the keys heard become the binding; none heard keeps it, or clears it when asked to. */
    private void endListening(boolean clearIfNone) {
        IKeybind keybind = listening;
        listening = null;
        if (heardKeys.isEmpty() && !clearIfNone) layout();
        else change(keybind::getStringValue, () -> keybind.setValueFromString(KeybindMulti.joinKeyNames(heardKeys, ",")));
    }

    private Row editingRow() {
        for (Row row : rows) if (row.config() == editing && row.field() != null) return row;
        return null;
    }

    /** A click ends listening and editing, then goes to the control under it. */
    public boolean onMouseClicked(int mouseX, int mouseY, int mouseButton) {
        if (listening != null) endListening(false);
        if (editing != null) {
            editing = null;
            layout();
        }
        for (Row row : List.copyOf(rows)) {
            for (ButtonGeneric button : row.buttons()) {
                if (button.onMouseClicked(mouseX, mouseY, mouseButton)) return true;
            }
            if (row.field() != null && row.field().isMouseOver(mouseX, mouseY)) {
                editing = row.config();
                layout();
                return true;
            }
        }
        return false;
    }

    /** A key goes to the listening keybind (Enter ends, Escape ends and clears when no key came), else to the text field. */
    public boolean onKeyPressed(class_11908 event) {
        int key = event.comp_4795();
        boolean enter = key == KeyCodes.KEY_ENTER || key == KeyCodes.KEY_KP_ENTER;
        if (listening != null) {
            if (enter || key == KeyCodes.KEY_ESCAPE) {
                endListening(key == KeyCodes.KEY_ESCAPE);
            } else if (!heardKeys.contains(key) && KeyCodes.getNameForKey(key) != null) {
                heardKeys.add(key);
                layout();
            }
            return true;
        }
        Row row = editingRow();
        if (row == null) return false;
        if (!enter) return row.field().keyPressed(event);
        IConfigBase config = row.config();
        editing = null;
        change(config::getStringValue, () -> config.setValueFromString(row.field().method_1882()));
        return true;
    }

    public boolean onCharTyped(int codePoint) {
        Row row = editingRow();
        return row != null && row.field().charTyped(codePoint);
    }

    /** The wheel scrolls the list a row a notch; editing ends. */
    public boolean onMouseScrolled(int mouseX, int mouseY, double amount) {
        if (!isMouseOver(mouseX, mouseY) || amount == 0) return false;
        scroll -= (int) Math.signum(amount);
        editing = null;
        layout();
        return true;
    }

    /** Draws each row's name and control; the hovered name shows its comment. */
    public void render(class_332 g, int mouseX, int mouseY) {
        for (Row row : rows) {
            g.method_25303(font(), row.config().getConfigGuiDisplayName(), x + 2, row.y() + 6, 0xFFFFFFFF);
            for (ButtonGeneric button : row.buttons()) button.render(g, mouseX, mouseY);
            if (row.field() != null) row.field().render(g, mouseX, mouseY);
        }
        for (Row row : rows) {
            String comment = mouseX >= x && mouseX < controlX && mouseY >= row.y() && mouseY < row.y() + 20 ? row.config().getComment() : null;
            if (comment != null) g.method_51434(font(), List.of(class_2561.method_43470(comment)), mouseX, mouseY);
        }
    }

    /** The list, then one line per visible row: the option's kind and name, then its controls. */
    public List<String> describe() {
        List<String> out = new ArrayList<>();
        out.add(getClass().getSimpleName() + " " + bounds()
                + (rows.isEmpty() ? " empty" : " rows " + (scroll + 1) + "-" + (scroll + rows.size()) + " of " + configs.size()));
        for (Row row : rows) {
            List<String> controls = new ArrayList<>();
            for (ButtonGeneric button : row.buttons()) controls.add(button.describe());
            if (row.field() != null) {
                controls.add("field \"" + row.field().method_1882() + "\" " + controlX + "," + row.y() + " " + configWidth + "x20 enabled"
                        + (row.config() == editing ? " editing" : ""));
            }
            out.add(row.config().getClass().getSimpleName() + " \"" + row.config().getConfigGuiDisplayName() + "\": " + String.join(" | ", controls));
        }
        return out;
    }
}
