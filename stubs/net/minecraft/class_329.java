/* Stand-in for the game (Minecraft): the in-game HUD; its action bar prints as [overlay]. */
package net.minecraft;

public class class_329 {
    public void method_1758(class_2561 message, boolean tinted) {
        System.out.println("[overlay] " + message.getString());
    }
}
