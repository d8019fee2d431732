/* Stand-in for malilib: the world-load dispatch that malilib's hook in the game calls once a world is entered or left: leaving saves every registered config handler, entering loads them all again and rebuilds the key map. */
package fi.dy.masa.malilib.event;

import fi.dy.masa.malilib.config.ConfigManager;

import net.minecraft.class_638;

public class WorldLoadHandler {
    private static final WorldLoadHandler INSTANCE = new WorldLoadHandler();

    public static WorldLoadHandler getInstance() { return INSTANCE; }

    /** The client's world is now worldAfter, null once the world is left. */
    public void onWorldLoadPost(class_638 worldAfter) {
        if (worldAfter == null) {
            ConfigManager.getInstance().saveAllConfigs();
        } else {
            ConfigManager.getInstance().loadAllConfigs();
            InputEventHandler.getInputManager().updateUsedKeys();
        }
    }
}
