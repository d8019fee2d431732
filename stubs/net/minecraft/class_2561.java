/* Stand-in for the game (Minecraft): text, literal or translated, with a style and appended siblings. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class class_2561 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");

    private final String literal;
    private final String key;
    private final String fallback;
    private final Object[] args;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    private class_2561(String literal, String key, String fallback, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public static class_2561 method_43470(String text) { return new class_2561(text, null, null, new Object[0]); }

    public static class_2561 method_43471(String key) { return method_43469(key); }

    public static class_2561 method_43469(String key, Object... args) { return new class_2561(null, key, null, args); }

    public static class_2561 method_48321(String key, String fallback) { return method_48322(key, fallback); }

    public static class_2561 method_48322(String key, String fallback, Object... args) { return new class_2561(null, key, fallback, args); }

    /** This text's own part, translated and with its arguments filled in. */
    private String content() {
        if (literal != null) return literal;
        String pattern = class_2477.method_10517().get(key, fallback != null ? fallback : key);
        Matcher m = ARG.matcher(pattern);
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String value;
            if (m.group(2).equals("%")) {
                value = "%";
            } else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // A missing argument becomes an empty string here; in the game an index past the
                // arguments makes the whole text show the translated pattern unfilled.
                Object arg = index < args.length ? args[index] : "";
                value = arg instanceof class_2561 t ? t.getString() : String.valueOf(arg);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(value));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    public String getString() {
        StringBuilder sb = new StringBuilder(content());
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    public class_2583 style() { return style; }

    public class_2561 method_27661() {
        class_2561 copy = new class_2561(literal, key, fallback, args);
        copy.style = style;
        for (class_2561 s : siblings) copy.siblings.add(s.method_27661());
        return copy;
    }

    public class_2561 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_2561 method_27693(String text) { return method_10852(method_43470(text)); }

    public class_2561 method_27692(class_124 formatting) { return method_27696(style.method_36139(formatting.rgb())); }

    public class_2561 method_27694(UnaryOperator<class_2583> op) { return method_27696(op.apply(style)); }

    public class_2561 method_27696(class_2583 newStyle) {
        style = newStyle;
        return this;
    }

    /** The text laid out for drawing. */
    public class_5481 ordered() { return class_5481.of(getString(), style); }

    /**
     * Gives the plain string here; the game's toString gives a debug form naming the content,
     * siblings and style.
     */
    @Override public String toString() { return getString(); }
}
