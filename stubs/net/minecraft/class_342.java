/* Stand-in for the game (Minecraft): a one-line text field; typed text is appended, backspace removes the last character. */
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Setting text equal to the current text calls no listener here, and there is no cursor or
 * selection; the game's field keeps both and calls the listener on every set its filter accepts.
 */
public class class_342 extends Widget {
    private String text = "";
    private int maxLength = 32;
    private Predicate<String> filter = s -> true;
    private Consumer<String> listener;
    private class_2561 placeholder;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) { super(x, y, width, height, message); }

    public String method_1882() { return text; }

    /** Sets the text when the filter accepts it, cut to the maximum length; the listener hears a change. */
    public void method_1852(String value) {
        if (!filter.test(value)) return;
        String cut = value.length() > maxLength ? value.substring(0, maxLength) : value;
        if (cut.equals(text)) return;
        text = cut;
        if (listener != null) listener.accept(text);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) method_1852(text.substring(0, maxLength));
    }

    public void method_1890(Predicate<String> filter) { this.filter = filter; }

    public void method_1863(Consumer<String> listener) { this.listener = listener; }

    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }

    @Override public boolean mouseClicked(class_11909 click) { return click.method_74245() == 0; }

    @Override public boolean keyPressed(class_11908 key) {
        if (key.comp_4795() != 259 || text.isEmpty()) return false;
        method_1852(text.substring(0, text.length() - 1));
        return true;
    }

    @Override public boolean charTyped(int codePoint) {
        if (text.length() >= maxLength) return false;
        method_1852(text + new String(Character.toChars(codePoint)));
        return true;
    }

    @Override protected String shownText() { return text.isEmpty() && placeholder != null ? placeholder.getString() : text; }
}
