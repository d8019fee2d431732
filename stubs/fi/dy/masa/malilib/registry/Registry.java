/* Stand-in for malilib: its registries; CONFIG_SCREEN holds the mods' config screen factories by mod id. */
package fi.dy.masa.malilib.registry;

import java.util.HashMap;
import java.util.Map;

import fi.dy.masa.malilib.util.data.ModInfo;

public final class Registry {
    public static final ConfigScreenRegistry CONFIG_SCREEN = new ConfigScreenRegistry();

    private Registry() { }

    public static final class ConfigScreenRegistry {
        private final Map<String, ModInfo> mods = new HashMap<>();

        public void registerConfigScreenFactory(ModInfo info) { mods.put(info.modId(), info); }

        /** The registered mod of that id, or null. */
        public ModInfo getModInfo(String modId) { return mods.get(modId); }
    }
}
