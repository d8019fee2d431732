/* Stand-in for the game (Minecraft): the start. Boots the game with its mods, then reads one verb a line from standard input. */
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class Main {
    private Main() { }

    public static void main(String[] args) throws IOException {
        TextSession session = TextSession.boot();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!session.run(line)) break;
        }
        System.out.flush();
        System.exit(0);
    }
}
