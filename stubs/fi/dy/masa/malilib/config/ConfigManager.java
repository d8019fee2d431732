/* Stand-in for malilib: the mods' config handlers by mod id; a change to a mod's configs saves them, and all of them are saved or loaded at once when a world is left or entered. */
package fi.dy.masa.malilib.config;

import java.util.HashMap;
import java.util.Map;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private final Map<String, IConfigHandler> handlers = new HashMap<>();

    public static ConfigManager getInstance() { return INSTANCE; }

    public void registerConfigHandler(String modId, IConfigHandler handler) { handlers.put(modId, handler); }

    public void onConfigsChanged(String modId) {
        IConfigHandler handler = handlers.get(modId);
        if (handler != null) handler.save();
    }

    public void saveAllConfigs() { handlers.values().forEach(IConfigHandler::save); }

    public void loadAllConfigs() { handlers.values().forEach(IConfigHandler::load); }
}
