package dev.ellerex;

import dev.ellerex.config.Configs;
import dev.ellerex.gui.ConfigScreen;
import dev.ellerex.input.Hotkeys;
import dev.ellerex.input.MouseInput;
import dev.ellerex.render.IrisCompat;

import fi.dy.masa.malilib.config.ConfigManager;
import fi.dy.masa.malilib.event.InputEventHandler;
import fi.dy.masa.malilib.interfaces.IInitializationHandler;
import fi.dy.masa.malilib.registry.Registry;
import fi.dy.masa.malilib.util.data.ModInfo;

import net.fabricmc.loader.api.FabricLoader;

/** malilib's initialization hook: registers our config handler, our config GUI, our hotkeys
 * and mouse input handler. */
public class InitHandler implements IInitializationHandler {
    /**
     * Called by malilib when it runs its registered initialization handlers;
     * ElleRex.onInitializeClient registers this class.
     */
    @Override
    public void registerModHandlers() {
        // Registered under MOD_ID, the same id the config screen factory below uses.
        ConfigManager.getInstance().registerConfigHandler(ElleRex.MOD_ID, Configs.INSTANCE);
        Registry.CONFIG_SCREEN.registerConfigScreenFactory(
                new ModInfo(ElleRex.MOD_ID, ElleRex.MOD_NAME, ConfigScreen::new));
        InputEventHandler.getKeybindManager().registerKeybindProvider(Hotkeys.INSTANCE);
        InputEventHandler.getInputManager().registerMouseInputHandler(MouseInput.INSTANCE);
        // Callbacks are attached only after Hotkeys is registered as a keybind provider.
        Hotkeys.INSTANCE.registerCallbacks();

        // Compatibility hooks, only when Iris is installed.
        if (FabricLoader.getInstance().isModLoaded("iris")) {
            IrisCompat.register();
        }
    }
}
