/* Stand-in for malilib: keeps the mods' initialization hooks and runs them once the game has loaded; the keybind map is built after them. */
package fi.dy.masa.malilib.event;

import java.util.ArrayList;
import java.util.List;

import fi.dy.masa.malilib.interfaces.IInitializationHandler;

public class InitializationHandler {
    private static final InitializationHandler INSTANCE = new InitializationHandler();

    private final List<IInitializationHandler> handlers = new ArrayList<>();

    public static InitializationHandler getInstance() { return INSTANCE; }

    public void registerInitializationHandler(IInitializationHandler handler) { handlers.add(handler); }

    /** The game has loaded: every hook registers its mod's handlers, then the keybind providers fill the key map. */
    public void onGameInitDone() {
        for (IInitializationHandler handler : handlers) handler.registerModHandlers();
        InputEventHandler.getInputManager().updateUsedKeys();
    }
}
