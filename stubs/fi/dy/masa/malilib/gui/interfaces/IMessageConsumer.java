/* Stand-in for malilib: takes messages by translation key, with their kind and arguments. */
package fi.dy.masa.malilib.gui.interfaces;

import fi.dy.masa.malilib.gui.Message;

public interface IMessageConsumer {
    void addMessage(Message.MessageType type, String messageKey, Object... args);

    void addMessage(Message.MessageType type, int lifeTime, String messageKey, Object... args);
}
