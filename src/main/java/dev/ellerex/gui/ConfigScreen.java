/*
 * Shows the mod's settings as a row of tab buttons above a config list, with the selected tab kept
 * in the persisted LAST_TAB config value. initGui adds one button per tab and disables the active
 * one. Clicking another tab goes through TabListener to switchTab, which stores the tab name,
 * rebuilds the list widget and re-runs initGui, so getConfigs and getConfigWidth then read the new
 * tab. Each settings change saves the whole config.
 */
package dev.ellerex.gui;

import dev.ellerex.ElleRex;
import dev.ellerex.config.Configs;

import fi.dy.masa.malilib.config.IConfigBase;
import fi.dy.masa.malilib.gui.GuiConfigsBase;
import fi.dy.masa.malilib.gui.button.ButtonBase;
import fi.dy.masa.malilib.gui.button.ButtonGeneric;
import fi.dy.masa.malilib.gui.button.IButtonActionListener;
import fi.dy.masa.malilib.util.StringUtils;

import java.util.List;

/** Mod configs as tabs; the active tab is remembered via {@link Configs.Internal#LAST_TAB}. */
public class ConfigScreen extends GuiConfigsBase {
    private enum Tab {
        GENERIC("generic"),
        VISUALS("visuals"),
        PASTE("paste"),
        HUD("hud"),
        HOTKEYS("hotkeys");

        private final String key;

        Tab(String key) {
            this.key = key;
        }

        String displayName() {
            return StringUtils.translate("ellerex.gui.button.config_tab." + key);
        }
    }

    public ConfigScreen() {
        super(10, 50, "ellerex", null, "ellerex.gui.title.configs", ElleRex.VERSION);
    }

    @Override
    public void initGui() {
        super.initGui();

        this.clearOptions();

        int x = 10;
        int y = 26;

        // Tabs run left to right in enum order from x=10, and each button moves x on by its width
        // plus a 2-pixel gap.
        for (Tab tab : Tab.values()) {
            x += this.createTabButton(x, y, tab);
        }
    }

    private int createTabButton(int x, int y, Tab tab) {
        // A width of -1 leaves the sizing to the button, which is why the step is read back from
        // getWidth().
        ButtonGeneric button = new ButtonGeneric(x, y, -1, 20, tab.displayName());
        // Disabling the active tab marks it as selected and stops it from being clicked again.
        button.setEnabled(activeTab() != tab);
        this.addButton(button, new TabListener(tab, this));

        return button.getWidth() + 2;
    }

    @Override
    protected int getConfigWidth() {
        // This switch covers every Tab, so a new tab also needs a case here and in getConfigs.
        return switch (activeTab()) {
            case GENERIC, PASTE, HUD -> 120;
            case VISUALS -> 100;
            case HOTKEYS -> 204;
        };
    }

    @Override
    protected boolean useKeybindSearch() {
        return this.activeTab() == Tab.HOTKEYS;
    }

    @Override
    public List<ConfigOptionWrapper> getConfigs() {
        List<? extends IConfigBase> configs = switch (activeTab()) {
            case GENERIC -> Configs.Generic.OPTIONS;
            case VISUALS -> Configs.Visuals.OPTIONS;
            case PASTE -> Configs.Paste.OPTIONS;
            case HUD -> Configs.Hud.OPTIONS;
            case HOTKEYS -> Configs.Hotkeys.HOTKEY_LIST;
        };

        return ConfigOptionWrapper.createFor(configs);
    }

    @Override
    protected void onSettingsChanged() {
        super.onSettingsChanged();

        Configs.INSTANCE.save();
    }

    /**
     * LAST_TAB is read on every call, so a name written by switchTab takes effect at once. A
     * stored name that matches no constant exactly falls back to GENERIC.
     */
    private static Tab activeTab() {
        try {
            return Tab.valueOf(Configs.Internal.LAST_TAB.getStringValue());
        } catch (IllegalArgumentException e) {
            // unknown stored tab name
            return Tab.GENERIC;
        }
    }

    private void switchTab(Tab tab) {
        // The name must be stored first, because the rebuilt list and the following initGui read
        // it through activeTab().
        Configs.Internal.LAST_TAB.setValueFromString(tab.name());

        this.reCreateListWidget();
        this.getListWidget().resetScrollbarPosition();
        this.initGui();
    }

    private record TabListener(Tab tab, ConfigScreen screen) implements IButtonActionListener {
        @Override
        public void actionPerformedWithButton(ButtonBase button, int mouseButton) {
            this.screen.switchTab(this.tab);
        }
    }
}
