/* Stand-in for malilib: the base of its screens: a title, buttons with listeners, the parent screen Escape returns to, and the held-modifier and open-screen helpers. */
package fi.dy.masa.malilib.gui;

import java.util.ArrayList;
import java.util.List;

import fi.dy.masa.malilib.gui.button.ButtonBase;
import fi.dy.masa.malilib.gui.button.IButtonActionListener;
import fi.dy.masa.malilib.hotkeys.KeybindMulti;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public abstract class GuiBase extends class_437 {
    private final class_437 parent;
    private final List<ButtonBase> buttons = new ArrayList<>();

    protected GuiBase(String title, class_437 parent) {
        super(class_2561.method_43470(title));
        this.parent = parent;
    }

    public static void openGui(class_437 gui) { class_310.method_1551().method_1507(gui); }

    public static boolean isCtrlDown() { return KeybindMulti.isKeyDown(341) || KeybindMulti.isKeyDown(345); }

    public static boolean isShiftDown() { return KeybindMulti.isKeyDown(340) || KeybindMulti.isKeyDown(344); }

    public static boolean isAltDown() { return KeybindMulti.isKeyDown(342) || KeybindMulti.isKeyDown(346); }

    /** The game opens the screen: it starts without buttons and builds its contents. */
    @Override
    protected void method_25426() {
        clearButtons();
        initGui();
    }

    /** Builds the screen's contents; the subclasses add theirs. */
    public void initGui() { }

    public void addButton(ButtonBase button, IButtonActionListener listener) {
        button.setActionListener(listener);
        buttons.add(button);
    }

    protected void clearButtons() { buttons.clear(); }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        method_25420(g, mouseX, mouseY, delta);
        g.method_27535(field_22793, field_22785, 10, 8, 0xFFFFFFFF);
        for (ButtonBase button : buttons) button.render(g, mouseX, mouseY);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        for (ButtonBase button : List.copyOf(buttons)) {
            if (button.onMouseClicked((int) click.comp_4798(), (int) click.comp_4799(), click.method_74245())) return true;
        }
        return false;
    }

    /** Closing goes back to the parent screen, or to the game when there is none. */
    @Override
    public void method_25419() { field_22787.method_1507(parent); }

    @Override
    public List<String> describe() {
        List<String> out = new ArrayList<>();
        for (ButtonBase button : buttons) out.add(button.describe());
        return out;
    }
}
