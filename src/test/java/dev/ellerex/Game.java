package dev.ellerex;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.TextSession;

/** The stand-in game of this test process (each test class runs in its own), fed session lines. */
public final class Game {
    private static Path dir;
    private static TextSession session;

    private Game() { }

    /** This process's game directory, made on first use; the start reads its config folder. */
    public static synchronized Path dir() {
        if (dir == null) {
            try {
                dir = Files.createTempDirectory("ellerex-game");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("standin.gameDir", dir.toString());
        }
        return dir;
    }

    /** The mod's config file as last written, parsed. */
    public static JsonObject savedConfig() {
        try {
            return JsonParser.parseString(Files.readString(dir().resolve("config/ellerex.json"))).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts the game once, as Main does; returns what the start printed. */
    public static synchronized List<String> boot() {
        dir();
        return capture(() -> session = TextSession.boot());
    }

    /** Runs session lines, starting the game first if needed; returns what they printed, without the echoes. */
    public static List<String> run(String... lines) {
        if (session == null) boot();
        return capture(() -> {
            for (String line : lines) session.run(line);
        }).stream().filter(l -> !l.startsWith("> ")).toList();
    }

    /** What an action printed, the mod's log included. */
    public static List<String> capture(Runnable action) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return bytes.toString(StandardCharsets.UTF_8).lines().toList();
    }
}
