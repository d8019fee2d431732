/* Stand-in for the game (Minecraft): a button; a left click presses it while active. */
package net.minecraft;

/**
 * A click here plays no sound and checks neither visibility nor the cursor position, unlike the
 * game's button; class_437 checks the position before calling it.
 */
public class class_4185 extends Widget {
    private final PressAction onPress;

    private class_4185(int x, int y, int width, int height, class_2561 message, PressAction onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder method_46430(class_2561 message, PressAction onPress) { return new Builder(message, onPress); }

    @Override public boolean mouseClicked(class_11909 click) {
        if (!field_22763 || click.method_74245() != 0) return false;
        onPress.onPress(this);
        return true;
    }

    @Override protected String shownText() { return message.getString(); }

    @FunctionalInterface
    public interface PressAction {
        void onPress(class_4185 button);
    }

    public static final class Builder {
        private final class_2561 message;
        private final PressAction onPress;
        private int x, y, width = 150, height = 20;

        private Builder(class_2561 message, PressAction onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() { return new class_4185(x, y, width, height, message, onPress); }
    }
}
