/* Stand-in for the game (Minecraft): the mouse: its position in GUI coordinates, its buttons and wheel. malilib's hooks run first. */
package net.minecraft;

import fi.dy.masa.malilib.event.InputEventHandler;

public class Mouse {
    private double x = class_1041.WIDTH / class_1041.SCALE / 2.0;
    private double y = class_1041.HEIGHT / class_1041.SCALE / 2.0;
    private int heldButton = -1;

    public int x() { return (int) x; }

    public int y() { return (int) y; }

    /** A button goes down or up at a position. */
    public void button(int button, boolean pressed, double atX, double atY) {
        class_310 mc = class_310.method_1551();
        x = atX;
        y = atY;
        heldButton = pressed ? button : -1;
        class_11909 click = new class_11909(x, y, button);
        if (InputEventHandler.getInputManager().onMouseClick(click, pressed)) return;
        if (mc.field_1755 != null) {
            if (pressed) mc.field_1755.method_25402(click, false);
            else mc.field_1755.method_25406(click);
        } else if (pressed && mc.field_1724 != null) {
            String name = button == 0 ? "left" : button == 1 ? "right" : "button " + button;
            System.out.println("[game] " + name + " click" + (mc.field_1765 instanceof class_3965 hit
                    && hit.method_17783() == class_239.class_240.field_1332 ? " on " + hit.method_17777() : ""));
        }
    }

    /** The mouse moves; with a button held over a screen, that is a drag. */
    public void move(double toX, double toY) {
        class_310 mc = class_310.method_1551();
        double dx = toX - x, dy = toY - y;
        x = toX;
        y = toY;
        if (heldButton >= 0 && mc.field_1755 != null) mc.field_1755.method_25403(new class_11909(x, y, heldButton), dx, dy);
    }

    /** The wheel turns; outside a screen an unclaimed turn changes the hotbar slot. */
    public void scroll(double amount) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1755 != null) {
            mc.field_1755.method_25401(x, y, 0, amount);
            return;
        }
        if (InputEventHandler.getInputManager().onMouseScroll(x, y, 0, amount)) return;
        if (mc.field_1724 != null && amount != 0) {
            mc.field_1724.method_31548().select(mc.field_1724.method_31548().selected() - (int) Math.signum(amount));
            System.out.println("[game] hotbar slot " + mc.field_1724.method_31548().selected());
        }
    }
}
