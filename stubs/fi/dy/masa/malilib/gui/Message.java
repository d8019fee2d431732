/* Stand-in for malilib: a message shown to the player, and its kinds. */
package fi.dy.masa.malilib.gui;

public class Message {
    public enum MessageType {
        INFO, SUCCESS, WARNING, ERROR
    }
}
