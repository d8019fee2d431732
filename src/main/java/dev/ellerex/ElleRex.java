package dev.ellerex;

import dev.ellerex.config.Configs;
import dev.ellerex.edit.SelectionEditor;
import dev.ellerex.gui.BlockModelView;
import dev.ellerex.hud.HudOverlay;
import dev.ellerex.paste.ClipboardTracker;
import dev.ellerex.paste.PastePreview;
import dev.ellerex.render.AnchorLabel;
import dev.ellerex.render.FillPreviewRenderer;
import dev.ellerex.render.SelectionRenderer;
import dev.ellerex.selection.CuiBridge;
import dev.ellerex.util.Commands;

import fi.dy.masa.malilib.event.InitializationHandler;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client entrypoint: loads the config and sets up selection tracking, commands, clipboard
 * tracking, the paste preview (with Litematica), renderers and the HUD.
 */
public class ElleRex implements ClientModInitializer {
    public static final String MOD_ID = "ellerex";
    public static final String MOD_NAME = "WE Assist";

    /** Version from the mod's metadata, or "dev" when it can't be resolved. */
    public static final String VERSION = FabricLoader.getInstance()
            .getModContainer(MOD_ID)
            .map(c -> c.getMetadata().getVersion().getFriendlyString())
            .orElse("dev");
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitializeClient() {
        // Read before malilib's hook is registered and before any subsystem below is initialized.
        Configs.INSTANCE.load();

        // Config handler, config screen and hotkeys are registered in malilib's hook.
        InitializationHandler.getInstance().registerInitializationHandler(new InitHandler());

        // Without the WorldEdit CUI protocol the selection is only known from wand clicks.
        if (FabricLoader.getInstance().isModLoaded("worldeditcui_protocol")) {
            // The bridge is initialized only when the protocol mod is present; otherwise only the
            // warning is logged.
            CuiBridge.init();
        } else {
            LOGGER.warn("WorldEdit CUI protocol not found: the selection is only known from wand clicks");
        }
        Commands.init();
        ClipboardTracker.init();
        // Without Litematica, PastePreview is never initialized and there is no paste preview.
        if (FabricLoader.getInstance().isModLoaded("litematica")) {
            PastePreview.init();
        }
        FillPreviewRenderer.init();
        SelectionRenderer.init();
        AnchorLabel.init();
        HudOverlay.init();
        BlockModelView.init();
        // SelectionEditor advances once per client tick, at the end of the tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> SelectionEditor.tick());
    }
}
