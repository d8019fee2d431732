/* Stand-in for WorldEdit for Fabric: its main entrypoint: the server side of the CUI channel and the session's "we" verb. */
package com.sk89q.worldedit.fabric;

import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.WorldEditException;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.math.transform.AffineTransform;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.regions.RegionSelector;
import com.sk89q.worldedit.session.ClipboardHolder;
import com.sk89q.worldedit.session.Placement;
import com.sk89q.worldedit.session.PlacementType;
import com.sk89q.worldedit.world.World;

import java.util.Locale;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1132;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.client.main.TextSession;

public final class FabricWorldEdit implements ModInitializer {
    static final class_2960 CUI_CHANNEL = class_2960.method_60655("worldedit", "cui");

    @Override public void onInitialize() {
        class_1132.registerReceiver(CUI_CHANNEL, (player, text) -> {
            // The client's handshake, "v|<protocol version>".
            if (!text.startsWith("v|")) return;
            FabricPlayer actor = FabricAdapter.adaptPlayer(player);
            WorldEdit.getInstance().getSessionManager().get(actor).handleCUIInitialization(actor);
        });
        // Commands arrive here as the test session's "we" verb; WorldEdit registers its own slash
        // commands instead.
        TextSession.verb("we", FabricWorldEdit::command);
    }

    /** we sel|copy|rotate|flip|placement|clear|undo, acting for the integrated server's player. */
    private static void command(String[] args) {
        class_310 mc = class_310.method_1551();
        class_3222 player = mc.serverPlayer();
        // Only the integrated server's player is served, though WorldEdit for Fabric also runs on
        // dedicated servers.
        if (mc.method_1576() == null || player == null) throw new IllegalStateException("WorldEdit runs in singleplayer only");
        FabricPlayer actor = FabricAdapter.adaptPlayer(player);
        LocalSession session = WorldEdit.getInstance().getSessionManager().get(actor);
        try {
            switch (args[0]) {
                case "sel" -> {
                    RegionSelector selector = session.getRegionSelector(actor.getWorld());
                    selector.selectPrimary(vector(args, 1));
                    selector.selectSecondary(vector(args, 4));
                    Region region = selector.getRegion();
                    actor.printInfo("Selection set: " + vector(args, 1) + " - " + vector(args, 4) + " (" + region.getVolume() + " blocks)");
                    session.dispatchCUISelection(actor);
                }
                case "copy" -> {
                    Region region = session.getRegionSelector(actor.getWorld()).getRegion();
                    class_2338 at = player.method_24515();
                    Clipboard clipboard = new Clipboard(region, BlockVector3.at(at.method_10263(), at.method_10264(), at.method_10260()));
                    World world = actor.getWorld();
                    // Only block states are copied; WorldEdit's //copy can also take entities and
                    // biomes.
                    for (BlockVector3 p : region) clipboard.setBlock(p, world.getBlock(p));
                    session.setClipboard(new ClipboardHolder(clipboard));
                    actor.printInfo(region.getVolume() + " blocks copied.");
                }
                case "rotate" -> {
                    // Turns only about Y, whereas WorldEdit's //rotate also takes X and Z angles.
                    transform(session, new AffineTransform().rotateY(Double.parseDouble(args[1])));
                    actor.printInfo("The clipboard copy has been rotated by " + args[1] + " degrees.");
                }
                case "flip" -> {
                    // Takes an axis letter, whereas WorldEdit's //flip takes a direction and
                    // defaults to the way the player faces.
                    int axis = args[1].length() == 1 ? "xyz".indexOf(args[1]) : -1;
                    if (axis < 0) throw new IllegalArgumentException("we flip x|y|z");
                    transform(session, new AffineTransform().scale(axis == 0 ? -1 : 1, axis == 1 ? -1 : 1, axis == 2 ? -1 : 1));
                    actor.printInfo("The clipboard copy has been flipped.");
                }
                case "placement" -> {
                    Placement placement = new Placement(placementType(args[1]), args.length > 2 ? vector(args, 2) : BlockVector3.ZERO);
                    session.setPlacement(placement);
                    actor.printInfo("Paste placement: " + args[1] + ", offset " + placement.offset() + ".");
                }
                case "clear" -> {
                    session.setClipboard(null);
                    actor.printInfo("Clipboard cleared.");
                }
                case "undo" -> {
                    // Undoes one edit, whereas WorldEdit's //undo also takes a count.
                    if (session.undo()) actor.printInfo("Undid 1 available edits.");
                    else actor.printError("Nothing left to undo.");
                }
                default -> throw new IllegalArgumentException("we sel|copy|rotate|flip|placement|clear|undo");
            }
        } catch (WorldEditException e) {
            actor.printError(e.getRichMessage());
        }
    }

    /** The newest operation applies first, in the clipboard's own frame, then the ones already on it. */
    private static void transform(LocalSession session, AffineTransform operation) throws WorldEditException {
        ClipboardHolder holder = session.getClipboard();
        holder.setTransform(holder.getTransform().combine(operation));
    }

    private static PlacementType placementType(String name) {
        for (PlacementType type : PlacementType.values()) {
            if (type.name().toLowerCase(Locale.ROOT).equals(name)) return type;
        }
        throw new IllegalArgumentException("we placement player|pos1|pos2|min|max [<dx> <dy> <dz>]");
    }

    private static BlockVector3 vector(String[] args, int from) {
        return BlockVector3.at(Integer.parseInt(args[from]), Integer.parseInt(args[from + 1]), Integer.parseInt(args[from + 2]));
    }
}
