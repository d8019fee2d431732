/*
 * Checks the game start twice. The first start runs in this test process through Game.boot and
 * must print the Iris pipeline lines and the InitHandler log. The second runs in a separate JVM
 * with the same class path, is fed a scripted session on standard input, and lists the optional
 * mods as absent. Its whole output, with standard error merged in, is read after it exits and
 * searched for the missing-CUI warning and the HUD line, with no packet or Iris lines.
 */
package dev.ellerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void bootsWithTheModAndMalilibRunsItsInitHandler() {
        // Game.boot returns the lines printed during the start, so the assertions search that
        // captured text.
        List<String> start = Game.boot();
        // InitHandler ran from malilib's init: Iris got the pipelines.
        assertTrue(start.contains("[iris] ellerex:pipeline/lines_xray drawn as LINES"), start::toString);
        assertTrue(start.contains("INFO ellerex - Assigned WE Assist pipelines to Iris programs"), start::toString);
    }

    @Test
    void bootsWithoutTheOptionalModsAndWarnsOfTheMissingCui() throws Exception {
        // A fresh temporary game directory keeps the child's config apart from the one Game.dir
        // made for this process.
        Path dir = Files.createTempDirectory("ellerex-absent");
        // The child runs the same Java binary and class path. The absent list names the CUI
        // protocol, Litematica, WorldEdit and Iris mod ids.
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Dstandin.gameDir=" + dir,
                "-Dstandin.absent=worldeditcui_protocol,litematica,worldedit,iris", "net.minecraft.client.main.Main")
                .redirectErrorStream(true).start();
        // Closing the stream ends the child's input after the script, which itself ends with quit.
        try (OutputStream in = game.getOutputStream()) {
            in.write("join server\ntick 12\nhold minecraft:wooden_axe\nframe\nquit\n".getBytes(StandardCharsets.UTF_8));
        }
        // waitFor returns false when the 60 seconds run out, so a stuck child fails the test
        // instead of hanging it.
        assertTrue(game.waitFor(60, TimeUnit.SECONDS));
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, game.exitValue(), out);
        assertTrue(out.contains("WARN ellerex - WorldEdit CUI protocol not found: the selection is only known from wand clicks"), out);
        assertTrue(out.contains("[hud] 7,7 #FF7FD4FF WE Assist"), out);
        // With Iris and the CUI protocol absent, no line may carry the packet or iris prefix.
        assertFalse(out.contains("[packet]") || out.contains("[iris]"), out);
    }
}
