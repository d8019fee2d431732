/* Stand-in for the game (Minecraft): the server's command manager; the stand-in prints what it runs. */
package net.minecraft;

public class class_2170 {
    /** Runs a command text as a source; one leading slash is dropped. */
    public void method_44252(CommandSource source, String command) {
        String text = command.startsWith("/") ? command.substring(1) : command;
        System.out.println("[server] /" + text);
    }
}
