/* Stand-in for malilib: its client entrypoint; adds the session verb "config <modid>", which opens a registered mod's config screen as malilib's config menu does. */
package fi.dy.masa.malilib;

import fi.dy.masa.malilib.gui.GuiBase;
import fi.dy.masa.malilib.registry.Registry;
import fi.dy.masa.malilib.util.data.ModInfo;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.main.TextSession;

public class MaLiLib implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        TextSession.verb("config", args -> {
            ModInfo info = Registry.CONFIG_SCREEN.getModInfo(args[0]);
            if (info == null) throw new IllegalArgumentException("no config screen registered for " + args[0]);
            GuiBase.openGui(info.configScreenSupplier().get());
        });
    }
}
