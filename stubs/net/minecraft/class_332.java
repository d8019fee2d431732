/* Stand-in for the game (Minecraft): the draw context of a frame; what it draws prints as [hud] or [gui] lines. */
package net.minecraft;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Fills on a screen context draw nothing, the shadow flag is ignored, and a tooltip is printed
 * wherever it lies and whatever the scissor; the game's draw context fills on any screen, draws
 * the shadow when asked and places the tooltip at the given point.
 */
public class class_332 {
    private final class_310 client;
    private final String channel;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    public final GuiRenderState field_59826;
    public final ScissorStack field_44659 = new ScissorStack();

    /** A context for the HUD ("hud") or a screen ("gui"). */
    public class_332(class_310 client, String channel) {
        this.client = client;
        this.channel = channel;
        field_59826 = new GuiRenderState(channel);
    }

    public int method_51421() { return client.method_22683().scaledWidth(); }

    public int method_51443() { return client.method_22683().scaledHeight(); }

    public Matrix3x2fStack method_51448() { return pose; }

    /** Fills a rectangle; HUD fills print, as the HUD's backgrounds are part of what it shows. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        if (channel.equals("hud")) System.out.println("[hud] fill " + x1 + "," + y1 + " " + x2 + "," + y2 + " " + hex(color));
    }

    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) { text(text, x, y, color); }

    public void method_25303(class_327 font, String text, int x, int y, int color) { text(text, x, y, color); }

    public void method_27535(class_327 font, class_2561 text, int x, int y, int color) { text(text.getString(), x, y, color); }

    public void method_35720(class_327 font, class_5481 text, int x, int y, int color) { text(text.plain(), x, y, color); }

    public void method_25300(class_327 font, String text, int centerX, int y, int color) { text(text, centerX - font.method_1727(text) / 2, y, color); }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) { method_25300(font, text.getString(), centerX, y, color); }

    public void method_51427(class_1799 stack, int x, int y) {
        Vector2f p = at(x, y);
        if (visible(p)) System.out.println("[" + channel + "] item " + stack + " " + (int) p.x + "," + (int) p.y);
    }

    public void method_51434(class_327 font, List<class_2561> lines, int x, int y) {
        System.out.println("[" + channel + "] tooltip " + lines.stream().map(class_2561::getString).collect(Collectors.joining(" | ")));
    }

    public void method_44379(int x1, int y1, int x2, int y2) { field_44659.push(new class_8030(x1, y1, x2 - x1, y2 - y1)); }

    public void method_44380() { field_44659.pop(); }

    private Vector2f at(float x, float y) { return pose.transformPosition(x, y, new Vector2f()); }

    private boolean visible(Vector2f p) {
        class_8030 scissor = field_44659.method_70863();
        return scissor == null || scissor.contains(p.x, p.y);
    }

    private void text(String text, float x, float y, int color) {
        Vector2f p = at(x, y);
        if (text.isEmpty() || !visible(p)) return;
        String where = Math.round(p.x) + "," + Math.round(p.y);
        System.out.println(channel.equals("hud") ? "[hud] " + where + " " + hex(color) + " " + text
                : "[gui] text " + where + " " + hex(color) + " " + text);
    }

    private static String hex(int color) { return String.format(Locale.ROOT, "#%08X", color); }
}
