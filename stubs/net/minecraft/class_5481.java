/* Stand-in for the game (Minecraft): text laid out for drawing, visited code point by code point. */
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
    boolean accept(CharVisitor visitor);

    /** Plain text as ordered text in one style. */
    static class_5481 of(String text, class_2583 style) {
        return visitor -> {
            for (int i = 0, index = 0; i < text.length(); index++) {
                int cp = text.codePointAt(i);
                if (!visitor.accept(index, style, cp)) return false;
                i += Character.charCount(cp);
            }
            return true;
        };
    }

    /** The code points as a string. */
    default String plain() {
        StringBuilder sb = new StringBuilder();
        accept((index, style, cp) -> {
            sb.appendCodePoint(cp);
            return true;
        });
        return sb.toString();
    }
}
