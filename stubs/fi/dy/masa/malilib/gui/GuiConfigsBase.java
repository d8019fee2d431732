/* Stand-in for malilib: a config screen: a list of the options the subclass gives, at the subclass's config width, with a search field when it asks for the keybind search; a changed value saves the mod's configs. */
package fi.dy.masa.malilib.gui;

import java.util.ArrayList;
import java.util.List;

import fi.dy.masa.malilib.config.ConfigManager;
import fi.dy.masa.malilib.config.IConfigBase;
import fi.dy.masa.malilib.gui.widgets.WidgetListConfigOptions;
import fi.dy.masa.malilib.util.StringUtils;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

public abstract class GuiConfigsBase extends GuiBase {
    private static final int SEARCH_WIDTH = 200;
    private static final int SEARCH_HEIGHT = 16;

    private final int listX;
    private final int listY;
    private final String modId;
    private WidgetListConfigOptions listWidget;
    private class_342 searchField;

    protected GuiConfigsBase(int listX, int listY, String modId, class_437 parent, String titleKey, Object... args) {
        super(StringUtils.translate(titleKey, args), parent);
        this.listX = listX;
        this.listY = listY;
        this.modId = modId;
    }

    /** An option to list, as the list takes them. */
    public record ConfigOptionWrapper(IConfigBase config) {
        public static List<ConfigOptionWrapper> createFor(List<? extends IConfigBase> configs) {
            return configs.stream().map(ConfigOptionWrapper::new).toList();
        }
    }

    protected abstract int getConfigWidth();

    protected abstract boolean useKeybindSearch();

    public abstract List<ConfigOptionWrapper> getConfigs();

    /** Sets up the search field and the list, which lists the options getConfigs gives now. */
    @Override
    public void initGui() {
        super.initGui();
        if (!useKeybindSearch()) {
            searchField = null;
        } else if (searchField == null) {
            searchField = new class_342(field_22793, listX, listY, SEARCH_WIDTH, SEARCH_HEIGHT, class_2561.method_43470("search"));
            searchField.method_47404(class_2561.method_43470("Search"));
            searchField.method_1863(text -> refreshList());
        }
        if (listWidget == null) reCreateListWidget();
        refreshList();
    }

    /** Removes the buttons, so that an initGui called again adds them afresh. */
    protected void clearOptions() { clearButtons(); }

    /** A new, empty list below the search field (when there is one); initGui fills it. */
    protected void reCreateListWidget() {
        int top = listY + (useKeybindSearch() ? SEARCH_HEIGHT + 4 : 0);
        listWidget = new WidgetListConfigOptions(listX, top, field_22789 - listX - 10, field_22790 - top - 10, this::onSettingsChanged);
    }

    protected WidgetListConfigOptions getListWidget() { return listWidget; }

    private void refreshList() {
        listWidget.setConfigs(getConfigs(), getConfigWidth(), searchField != null ? searchField.method_1882() : "");
    }

    /** A value in the list changed: the mod's config handler saves. */
    protected void onSettingsChanged() { ConfigManager.getInstance().onConfigsChanged(modId); }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        super.method_25394(g, mouseX, mouseY, delta);
        if (searchField != null) searchField.render(g, mouseX, mouseY);
        listWidget.render(g, mouseX, mouseY);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        int x = (int) click.comp_4798(), y = (int) click.comp_4799();
        boolean onSearch = searchField != null && searchField.isMouseOver(x, y);
        if (searchField != null) searchField.method_25365(onSearch);
        return listWidget.onMouseClicked(x, y, click.method_74245()) || onSearch || super.method_25402(click, doubleClick);
    }

    @Override
    public boolean method_25404(class_11908 key) {
        if (listWidget.onKeyPressed(key)) return true;
        if (searchField != null && searchField.focused() && searchField.keyPressed(key)) return true;
        return super.method_25404(key);
    }

    @Override
    public boolean charTyped(int codePoint) {
        return listWidget.onCharTyped(codePoint) || searchField != null && searchField.focused() && searchField.charTyped(codePoint);
    }

    @Override
    public boolean method_25401(double x, double y, double horizontal, double vertical) {
        return listWidget.onMouseScrolled((int) x, (int) y, vertical);
    }

    @Override
    public List<String> describe() {
        List<String> out = new ArrayList<>(super.describe());
        if (searchField != null) {
            out.add("search \"" + searchField.method_1882() + "\" " + listX + "," + listY + " " + SEARCH_WIDTH + "x" + SEARCH_HEIGHT
                    + " enabled" + (searchField.focused() ? " focused" : ""));
        }
        out.addAll(listWidget.describe());
        return out;
    }
}
