/* Stand-in for the game (Minecraft): the font: glyph widths like the game's default font, trimming, wrapping and text in the world. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class class_327 {
    public final int field_2000 = 9;

    /** Advance of one glyph, spacing included. */
    private static int advance(int cp) {
        return switch (cp) {
            case ' ', 'I', 't', '[', ']', '"' -> 4;
            case 'i', '!', '.', ',', ':', ';', '|', '\'' -> 2;
            case 'l', '`' -> 3;
            case 'f', 'k', '<', '>', '{', '}', '(', ')', '*' -> 5;
            default -> 6;
        };
    }

    public int method_1727(String text) {
        int w = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            w += advance(cp);
            i += Character.charCount(cp);
        }
        return w;
    }

    public int method_27525(class_2561 text) { return method_1727(text.getString()); }

    public int method_30880(class_5481 text) { return method_1727(text.plain()); }

    /** The longest start of the text that fits the width. */
    public String method_27523(String text, int width) {
        int w = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (w + advance(cp) > width) return text.substring(0, i);
            w += advance(cp);
            i += Character.charCount(cp);
        }
        return text;
    }

    /** Breaks the text into lines of at most the width, between words where it can. */
    public List<class_5481> method_1728(class_2561 text, int width) {
        List<class_5481> out = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            String candidate = line.length() == 0 ? word : line + " " + word;
            if (method_1727(candidate) <= width || line.length() == 0) {
                line.setLength(0);
                line.append(candidate);
            } else {
                out.add(class_5481.of(line.toString(), text.style()));
                line.setLength(0);
                line.append(word);
            }
            while (method_1727(line.toString()) > width && line.length() > 1) {
                String head = method_27523(line.toString(), width);
                if (head.isEmpty()) head = line.substring(0, 1);
                out.add(class_5481.of(head, text.style()));
                line.delete(0, head.length());
            }
        }
        if (line.length() > 0 || out.isEmpty()) out.add(class_5481.of(line.toString(), text.style()));
        return out;
    }

    /** Draws text in the world; the stand-in prints it. Returns the x after it. */
    public int method_27522(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                            class_4597 buffers, class_6415 layer, int background, int light) {
        System.out.println("[world text] " + text.getString());
        return (int) x + method_27525(text);
    }

    /** How text in the world is layered. */
    public enum class_6415 {
        field_33993, field_33994, field_33995
    }
}
