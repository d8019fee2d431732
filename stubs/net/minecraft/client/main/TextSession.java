/* Stand-in for the game (Minecraft): the text session that drives the stand-in game, one verb a line, as ../shared/host.md describes. */
package net.minecraft.client.main;

import fi.dy.masa.malilib.event.InitializationHandler;
import fi.dy.masa.malilib.util.KeyCodes;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11908;
import net.minecraft.class_1799;
import net.minecraft.class_1792;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_239;

public final class TextSession {
    /** A verb: its arguments after the verb's name. */
    @FunctionalInterface
    public interface Verb {
        void run(String[] args) throws Exception;
    }

    private static final Map<String, Verb> VERBS = new LinkedHashMap<>();
    private static TextSession instance;

    private final class_310 mc = class_310.method_1551();

    private TextSession() {
        verb("join", a -> mc.join(switch (a[0]) {
            case "server" -> false;
            case "singleplayer" -> true;
            default -> throw new IllegalArgumentException("join server|singleplayer");
        }));
        verb("leave", a -> mc.leave());
        verb("dimension", a -> mc.changeDimension(class_5321.of(id(a[0]))));
        verb("tick", a -> {
            // Ticks here run back to back with no time between them and only when asked, whereas
            // the game ticks on its own about twenty times a second; "tick" with no count runs
            // one, and "tick 5" runs five.
            for (int i = a.length > 0 ? Integer.parseInt(a[0]) : 1; i > 0; i--) mc.tick();
        });
        verb("wait", a -> Thread.sleep(Long.parseLong(a[0])));
        verb("at", a -> mc.movePlayer(Double.parseDouble(a[0]), Double.parseDouble(a[1]), Double.parseDouble(a[2])));
        verb("look", a -> mc.turnPlayer(Float.parseFloat(a[0]), Float.parseFloat(a[1])));
        verb("hold", a -> player().method_31548().set(player().method_31548().selected(), new class_1799(item(a[0]))));
        verb("slot", a -> {
            player().method_31548().select(Integer.parseInt(a[0]));
            if (a.length > 1) player().method_31548().set(Integer.parseInt(a[0]), new class_1799(item(a[1])));
        });
        verb("offhand", a -> player().method_31548().setOffhand(new class_1799(item(a[0]))));
        verb("target", a -> {
            if (a[0].equals("none")) {
                mc.field_1765 = class_239.miss(player().method_5836(1.0F));
                return;
            }
            class_2338 pos = pos(a, 0);
            class_2350 face = class_2350.method_10168(a[3]);
            if (face == null) throw new IllegalArgumentException("unknown face " + a[3]);
            // The target is set directly, not found by a ray cast from the player's view as in the
            // game; the hit point is the centre of the named face, so 1 2 3 up gives (1.5, 3.0,
            // 3.5).
            mc.field_1765 = new class_3965(new class_243(pos.method_10263() + 0.5 + face.method_10148() * 0.5,
                    pos.method_10264() + 0.5 + face.method_10164() * 0.5, pos.method_10260() + 0.5 + face.method_10165() * 0.5), face, pos);
        });
        verb("block", a -> world().method_8652(pos(a, 0), state(a[3]), 3));
        verb("fill", a -> {
            class_2680 state = state(a[6]);
            for (class_2338 p : class_2338.method_10097(pos(a, 0), pos(a, 3))) world().method_8652(p, state, 3);
        });
        verb("get", a -> {
            class_2338 pos = pos(a, 0);
            System.out.println("[block] " + pos + " " + world().method_8320(pos));
        });
        verb("key", a -> mc.keyboard().method_1466(mc.method_22683().method_4490(), a[1].equals("down") ? 1 : 0, key(a[0])));
        verb("press", a -> {
            String[] keys = a[0].split(",");
            for (String k : keys) mc.keyboard().method_1466(mc.method_22683().method_4490(), 1, key(k));
            for (int i = keys.length - 1; i >= 0; i--) mc.keyboard().method_1466(mc.method_22683().method_4490(), 0, key(keys[i]));
        });
        // Each code point goes only to charTyped, with no key press or release around it, unlike
        // real typing, which also raises key events.
        verb("type", a -> String.join(" ", a).codePoints().forEach(cp -> mc.keyboard().charTyped(mc.method_22683().method_4490(), cp)));
        verb("scroll", a -> mc.mouse().scroll(Double.parseDouble(a[0])));
        verb("click", a -> {
            int button = button(a[0]);
            double x = a.length > 2 ? Double.parseDouble(a[1]) : mc.mouse().x(), y = a.length > 2 ? Double.parseDouble(a[2]) : mc.mouse().y();
            mc.mouse().button(button, true, x, y);
            mc.mouse().button(button, false, x, y);
        });
        verb("mouse", a -> {
            switch (a[0]) {
                case "down", "up" -> mc.mouse().button(button(a[1]), a[0].equals("down"), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                case "move" -> mc.mouse().move(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
                default -> throw new IllegalArgumentException("mouse down|up|move");
            }
        });
        verb("chat", a -> {
            String text = String.join(" ", a);
            if (!text.startsWith("/") || mc.method_1562() == null) throw new IllegalArgumentException("chat /<command>, in a world");
            mc.method_1562().method_45730(text.substring(1));
        });
        verb("message", a -> mc.receiveGameMessage(class_2561.method_43470(String.join(" ", a)), false));
        verb("cui", a -> {
            if (mc.method_1562() == null) throw new IllegalStateException("not in a world");
            mc.method_1562().receivePayload(class_2960.method_60655("worldedit", "cui"), String.join(" ", a));
        });
        verb("debug", a -> {
            if (!mc.field_61504.setAlways(id(a[0]), a[1].equals("on"))) throw new IllegalArgumentException("unknown debug entry " + a[0]);
        });
        // A frame is drawn only when this verb runs, whereas the game draws frames continuously in
        // its loop.
        verb("frame", a -> mc.renderFrame());
        verb("screen", a -> {
            if (mc.field_1755 == null) System.out.println("[screen] none");
            else mc.field_1755.describe().forEach(line -> System.out.println("[widget] " + line));
        });
    }

    /** Starts the game once: the loader finds the mods, their entrypoints run, then malilib's initialization handlers. */
    public static synchronized TextSession boot() {
        if (instance != null) return instance;
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.showThreadName", "false");
        FabricLoader loader = FabricLoader.getInstance();
        // Each mod logs at info under its id, even where the launcher (maven -q) quietened the default.
        loader.getAllMods().forEach(m -> {
            String key = "org.slf4j.simpleLogger.log." + m.getMetadata().getId();
            if (System.getProperty(key) == null) System.setProperty(key, "info");
        });
        instance = new TextSession();
        loader.invokeEntrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
        loader.invokeEntrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
        InitializationHandler.getInstance().onGameInitDone();
        return instance;
    }

    /** Adds a verb; the stand-in mods add theirs when they start. */
    public static void verb(String name, Verb verb) { VERBS.put(name, verb); }

    /** Runs one line; false once the session should end. */
    public boolean run(String line) {
        String text = line.strip();
        System.out.println("> " + text);
        int hash = text.indexOf('#');
        if (hash >= 0) text = text.substring(0, hash).strip();
        if (text.isEmpty()) return true;
        String[] words = text.split("\\s+");
        if (words[0].equals("quit")) {
            mc.leave();
            return false;
        }
        Verb verb = VERBS.get(words[0]);
        try {
            if (verb == null) throw new IllegalArgumentException("unknown verb " + words[0]);
            verb.run(Arrays.copyOfRange(words, 1, words.length));
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println("[error] " + words[0] + ": missing arguments");
        } catch (Exception e) {
            System.out.println("[error] " + words[0] + ": " + e.getMessage());
        }
        return true;
    }

    private net.minecraft.class_746 player() {
        if (mc.field_1724 == null) throw new IllegalStateException("not in a world");
        return mc.field_1724;
    }

    private net.minecraft.class_638 world() {
        if (mc.field_1687 == null) throw new IllegalStateException("not in a world");
        return mc.field_1687;
    }

    private static class_2960 id(String text) {
        class_2960 id = class_2960.method_12829(text);
        if (id == null) throw new IllegalArgumentException("bad id " + text);
        return id;
    }

    private static class_2338 pos(String[] a, int from) {
        return new class_2338(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private static class_1792 item(String text) {
        return class_7923.field_41178.method_17966(id(text)).orElseThrow(() -> new IllegalArgumentException("unknown item " + text));
    }

    private static int button(String name) {
        return switch (name) {
            case "left" -> 0;
            case "right" -> 1;
            default -> throw new IllegalArgumentException("left|right");
        };
    }

    private static class_11908 key(String name) {
        int code = KeyCodes.getKeyCodeFromName(name.toUpperCase(Locale.ROOT));
        if (code == KeyCodes.KEY_NONE) throw new IllegalArgumentException("unknown key " + name);
        return new class_11908(code, 0, 0);
    }

    /** A state as written in commands: minecraft:oak_stairs[facing=east,half=top]. */
    static class_2680 state(String text) {
        int bracket = text.indexOf('[');
        String blockId = bracket < 0 ? text : text.substring(0, bracket);
        class_2680 state = class_7923.field_41175.method_17966(id(blockId))
                .orElseThrow(() -> new IllegalArgumentException("unknown block " + blockId)).method_9564();
        if (bracket < 0) return state;
        if (!text.endsWith("]")) throw new IllegalArgumentException("bad state " + text);
        for (String pair : text.substring(bracket + 1, text.length() - 1).split(",")) {
            String[] kv = pair.split("=", 2);
            class_2769<?> property = state.method_28501().stream().filter(p -> p.method_11899().equals(kv[0])).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("no property " + kv[0] + " on " + blockId));
            state = with(state, property, kv.length > 1 ? kv[1] : "");
        }
        return state;
    }

    private static <T extends Comparable<T>> class_2680 with(class_2680 state, class_2769<T> property, String value) {
        return state.method_11657(property, property.method_11900(value)
                .orElseThrow(() -> new IllegalArgumentException("bad value " + value + " for " + property.method_11899())));
    }
}
