package dev.ellerex.paste;

import dev.ellerex.ElleRex;
import dev.ellerex.compat.Pos;
import dev.ellerex.config.Configs;
import dev.ellerex.util.Wand;

import fi.dy.masa.litematica.data.DataManager;
import fi.dy.masa.litematica.schematic.LitematicaSchematic;
import fi.dy.masa.litematica.schematic.container.LitematicaBlockStateContainer;
import fi.dy.masa.litematica.schematic.placement.PlacementManagerDaemonHandler;
import fi.dy.masa.litematica.schematic.placement.SchematicPlacement;
import fi.dy.masa.litematica.schematic.placement.SchematicPlacementManager;
import fi.dy.masa.litematica.schematic.placement.SubRegionPlacement;
import fi.dy.masa.litematica.selection.AreaSelection;
import fi.dy.masa.litematica.selection.Box;
import fi.dy.masa.litematica.util.PositionUtils;
import fi.dy.masa.litematica.util.WorldUtils;
import fi.dy.masa.litematica.world.SchematicWorldHandler;
import fi.dy.masa.litematica.world.WorldSchematic;
import fi.dy.masa.malilib.gui.Message;
import fi.dy.masa.malilib.gui.interfaces.IMessageConsumer;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2680;
import net.minecraft.class_310;

import org.jetbrains.annotations.Nullable;

/**
 * Everything that talks to Litematica: snapshots the tracked clipboard into a schematic and shows
 * it as a placement at the paste position, mirrored and rotated like the clipboard.
 */
public final class PastePreview {

    /**
     * NAME labels both the selection and the placement. REGION must match between addSubRegionBox
     * and getSubRegionContainer, or the container lookup returns nothing.
     */
    private static final String NAME = "WE Assist: clipboard";
    private static final String REGION = "clipboard";

    /** Swallows the messages of Litematica's validated setters. */
    private static final IMessageConsumer SILENT = new IMessageConsumer() {
        @Override public void addMessage(Message.MessageType type, String messageKey, Object... args) { }
        @Override public void addMessage(Message.MessageType type, int lifeTime, String messageKey, Object... args) { }
    };

    @Nullable private static LitematicaSchematic schematic;
    /**
     * The clipboard version the schematic field belongs to. It is set even when no schematic could
     * be built, and then tick hides the preview as HIDDEN.
     */
    private static int schematicVersion = -1;

    private static boolean worldEdit;
    /**
     * The clipboard version tick last saw. A change drops the anchor once.
     */
    private static int tickedVersion = -1;

    /**
     * Chunk-rebuild repair: hologram chunks can go missing while the placement stays, so the
     * missing ones are re-queued every few ticks.
     */
    private static final int REPAIR_TICKS = 5;
    /**
     * Counts ticks on which the preview was shown. It is not reset on hide, so counting carries
     * over between showings.
     */
    private static int repairTicks;

    @Nullable
    private static SchematicPlacement placement;

    private PastePreview() { }

    public static void init() {
        worldEdit = FabricLoader.getInstance().isModLoaded("worldedit");
        ClipboardTracker.onCopy(PastePreview::capture);
        if (worldEdit) {
            LocalClipboard.onBlocks(PastePreview::captureBlocks); // WorldEdit clipboard changes become the preview
        }
        ClientTickEvents.END_CLIENT_TICK.register(PastePreview::tick);

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            placement = null; // the reference belongs to the old session
            schematic = null; // a snapshot of the old world must not appear in the next one
            schematicVersion = -1;
            tickedVersion = -1;
            PasteAnchor.reset();
            PasteAnchor.clearDismissed(); // new session, new clipboard data
            PreviewStatus.set(PreviewStatus.NONE);
        });
    }

    private static void capture(ClipboardTracker.Clipboard clipboard) {
        // The old placement goes first so a previous clipboard's snapshot never stays on screen.
        remove();
        schematic = null;
        // The version is recorded before any check. A too-large or failed snapshot therefore still
        // counts as this version's attempt, so tick does not try WorldEdit's blocks for it.
        schematicVersion = clipboard.version();

        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || clipboard.volume() > Configs.Paste.MAX_VOLUME.getIntegerValue()) {
            return; // the size limit is also checked every tick
        }

        AreaSelection area = new AreaSelection();
        area.setName(NAME);
        area.addSubRegionBox(new Box(clipboard.min(), clipboard.max(), REGION), false);
        area.setExplicitOrigin(clipboard.origin());

        try {
            schematic = LitematicaSchematic.createFromWorld(
                    mc.field_1687, area, new LitematicaSchematic.SchematicSaveInfo(false, false, true, false), "WE Assist",
                    message -> { });
        } catch (RuntimeException e) {
            ElleRex.LOGGER.warn("Could not snapshot the clipboard for the paste preview", e);
        }
    }

    /**
     * Builds the preview from WorldEdit's clipboard: the same recipe capture() uses - one
     * selection box, clipboard origin as explicit origin - but filled from block states instead
     * of from the world.
     */
    private static void captureBlocks(LocalClipboard.Blocks blocks) {
        remove();
        schematic = null;
        schematicVersion = blocks.version();

        // Only use block data that belongs to the tracked clipboard version.
        ClipboardTracker.Clipboard clipboard = ClipboardTracker.get();
        // Blocks for any other version are ignored. The schematic stays null with schematicVersion
        // set, so nothing stale shows.
        if (clipboard == null || clipboard.version() != blocks.version()) {
            return;
        }

        try {
            class_2338 min = blocks.min();
            class_2338 size = blocks.size();
            AreaSelection area = new AreaSelection();
            area.setName(NAME);
            // The box corners are inclusive. Size 3x2x4 at min (10,64,-5) gives max (12,65,-2).
            class_2338 max = min.method_10069(size.method_10263() - 1, size.method_10264() - 1, size.method_10260() - 1);
            // A rejected box leaves no preview.
            if (!area.addSubRegionBox(new Box(min, max, REGION), false)) {
                return;
            }
            area.setExplicitOrigin(clipboard.origin());

            LitematicaSchematic created = LitematicaSchematic.createEmptySchematic(area, "WE Assist");
            if (created == null) {
                return;
            }
            LitematicaBlockStateContainer container = created.getSubRegionContainer(REGION);
            if (container == null) {
                return;
            }

            class_2680[] states = blocks.states();
            int sx = size.method_10263();
            int sy = size.method_10264();
            int sz = size.method_10260();
            int solid = 0;
            for (int y = 0; y < sy; y++) {
                for (int z = 0; z < sz; z++) {
                    for (int x = 0; x < sx; x++) {
                        // For sx=3, sz=4, the state at x=2, y=1, z=3 sits at (1*4+3)*3+2 = 23. The
                        // loop order walks the array front to back. An array shorter than sx*sy*sz
                        // throws here, which is caught below.
                        class_2680 state = states[(y * sz + z) * sx + x]; // indexed y, then z, then x
                        // Null entries leave that cell of the container unset.
                        if (state != null) {
                            container.set(x, y, z, state);
                            // Only states for which method_26215() is false count toward the
                            // total.
                            if (!state.method_26215()) {
                                solid++;
                            }
                        }
                    }
                }
            }

            // Fill in the metadata a schematic taken from the world would carry.
            long now = System.currentTimeMillis();
            created.getMetadata().setTotalBlocks(solid);
            created.getMetadata().setTimeCreated(now);
            created.getMetadata().setTimeModified(now);

            // Assigned only once fully built, so a failure partway leaves schematic null.
            schematic = created;
        } catch (RuntimeException | LinkageError e) {
            ElleRex.LOGGER.warn("Could not build the paste preview from the WorldEdit clipboard", e);
        }
    }

    private static void tick(class_310 mc) {
        ClipboardTracker.Clipboard clipboard = ClipboardTracker.get();
        // Without a player, world or clipboard, the anchor and the dismissal are both dropped and
        // any placement is removed.
        if (mc.field_1724 == null || mc.field_1687 == null || clipboard == null) {
            PasteAnchor.reset(); // no world means no dimension to hold an anchor in...
            PasteAnchor.clearDismissed(); // ...and a fresh session brings fresh clipboard data
            hide(PreviewStatus.NONE);
            return;
        }
        // This also runs while the preview is hidden for size, turn or dismissal, so an anchor
        // never survives a clipboard change.
        if (clipboard.version() != tickedVersion) { // new clipboard: an anchor belongs to the old one
            tickedVersion = clipboard.version();
            PasteAnchor.reset();
        }
        // The dimension is checked before the early returns, so a dimension change drops the
        // anchor even while the preview is hidden.
        PasteAnchor.checkDimension(mc.field_1687.method_27983());

        // The hide checks run in order, so the status reports the first reason only: size, then
        // turn, then dismissal.
        if (clipboard.volume() > Configs.Paste.MAX_VOLUME.getIntegerValue()) {
            hide(PreviewStatus.TOO_BIG);
            return;
        }

        if (!clipboard.supported()) {
            hide(PreviewStatus.UNSUPPORTED_TURN);
            return;
        }
        if (PasteAnchor.isDismissed(clipboard.version())) {
            hide(PreviewStatus.DISMISSED);
            return;
        }

        boolean wanted = Configs.Paste.PASTE_PREVIEW.getBooleanValue()
                && clipboard.dimension().equals(mc.field_1687.method_27983())
                && (!Configs.Paste.ONLY_WITH_WAND.getBooleanValue() || Wand.isHeld(mc.field_1724));

        // When the snapshot is behind the tracked version and WorldEdit's clipboard matches it,
        // rebuild from WorldEdit's block states.
        if (wanted && worldEdit && schematicVersion != clipboard.version()) {
            LocalClipboard.Blocks blocks = LocalClipboard.blocks();
            if (blocks != null && blocks.version() == clipboard.version()) {
                captureBlocks(blocks);
            }
        }

        // HIDDEN also covers a missing snapshot or one taken for an older version.
        if (!wanted || schematic == null || schematicVersion != clipboard.version()) {
            hide(PreviewStatus.HIDDEN);
            return;
        }

        boolean anchored = PasteAnchor.isAnchored();
        // An anchor takes precedence over the live paste position. In UNSUPPORTED placement mode,
        // only an anchor can place the preview.
        class_2338 origin = anchored ? PasteAnchor.anchorPos()
                : ClipboardTracker.placementMode() == ClipboardTracker.PlacementMode.UNSUPPORTED ? null
                : ClipboardTracker.placementPos(mc);
        if (origin == null) { // no paste position to show the preview at
            hide(PreviewStatus.UNSUPPORTED_PLACEMENT);
            return;
        }

        Litematic turn = Litematic.of(clipboard.turn());

        SchematicPlacementManager manager = DataManager.getSchematicPlacementManager();
        // A placement removed from the manager elsewhere is recreated on this tick.
        if (placement != null && !manager.getAllSchematicsPlacements().contains(placement)) {
            placement = null; // removed from the manager elsewhere; drop the stale reference
        }
        if (placement == null) {
            placement = SchematicPlacement.createFor(schematic, origin, NAME, true, true);
            // The preview placement is excluded from saving.
            placement.setShouldBeSaved(false);
            placement.setMirror(turn.mirror(), SILENT);
            placement.setRotation(turn.rotation(), SILENT);
            manager.addSchematicPlacement(placement, false);
        } else {
            // The setters run only on an actual change, so an unchanged placement is left alone
            // each tick.
            if (placement.getMirror() != turn.mirror()) {
                placement.setMirror(turn.mirror(), SILENT);
            }
            if (placement.getRotation() != turn.rotation()) {
                placement.setRotation(turn.rotation(), SILENT);
            }
            if (!placement.getOrigin().equals(origin)) {
                placement.setOrigin(origin, message -> { });
            }
        }

        // Repair runs on every fifth shown tick.
        if (++repairTicks >= REPAIR_TICKS) {
            repairTicks = 0;
            repairChunks(mc, placement);
        }
        // setOrigin and setBounds survive only because the status set next is SHOWN or ANCHORED.
        PreviewStatus.setOrigin(origin);
        PreviewStatus.setBounds(bounds(placement));
        PreviewStatus.set(anchored ? PreviewStatus.ANCHORED : PreviewStatus.SHOWN);
    }

    /**
     * The union of the placement's sub-region boxes, or null if no box has both corners.
     */
    @Nullable
    private static PreviewStatus.Bounds bounds(SchematicPlacement placement) {
        class_2338 lo = null;
        class_2338 hi = null;
        for (Box box : placement.getSubRegionBoxes(SubRegionPlacement.RequiredEnabled.ANY).values()) {
            class_2338 p1 = box.getPos1();
            class_2338 p2 = box.getPos2();
            if (p1 == null || p2 == null) {
                continue; // a box with a missing corner is skipped
            }
            class_2338 a = Pos.min(p1, p2);
            class_2338 b = Pos.max(p1, p2);
            // Boxes spanning (0,0,0)-(2,2,2) and (5,-1,1)-(6,0,1) give lo (0,-1,0) and hi (6,2,2).
            lo = lo == null ? a : Pos.min(lo, a);
            hi = hi == null ? b : Pos.max(hi, b);
        }
        // hi is non-null whenever lo is, since both are set together.
        return lo == null ? null : new PreviewStatus.Bounds(lo, hi);
    }

    /**
     * Re-queues every chunk the placement touches that is loaded on the client, has no pending
     * Litematica task and is not loaded in the schematic world.
     */
    private static void repairChunks(class_310 mc, SchematicPlacement placement) {
        WorldSchematic world = SchematicWorldHandler.getSchematicWorld();
        if (world == null || mc.field_1687 == null) {
            return;
        }
        SchematicPlacementManager manager = DataManager.getSchematicPlacementManager();
        for (class_1923 chunk : placement.getTouchedChunks()) {
            // Unloaded client chunks and chunks with a pending task are skipped, so only chunks
            // that are dropped and not merely queued are rebuilt.
            if (!WorldUtils.isClientChunkLoaded(mc.field_1687, chunk.field_9181, chunk.field_9180)) {
                continue;
            }
            if (PlacementManagerDaemonHandler.INSTANCE.hasAnyTasksFor(chunk.field_9181, chunk.field_9180)) {
                continue;
            }
            if (!world.getChunkSource().method_12123(chunk.field_9181, chunk.field_9180)) {
                ElleRex.LOGGER.debug("Paste preview: re-queueing the dropped hologram chunk {}", chunk);
                manager.markChunkForRebuild(chunk.field_9181, chunk.field_9180);
            }
        }
    }

    private static void hide(PreviewStatus status) {
        remove();
        PreviewStatus.set(status);
    }

    private static void remove() {
        if (placement == null) {
            return;
        }
        SchematicPlacementManager manager = DataManager.getSchematicPlacementManager();
        // The reference is dropped even when the manager no longer holds the placement.
        if (manager.getAllSchematicsPlacements().contains(placement)) {
            manager.removeSchematicPlacement(placement);
        }
        placement = null;
    }

    /** A clipboard turn as Litematica expresses it: a mirror plus a rotation. */
    record Litematic(class_2415 mirror, class_2470 rotation) {

        /**
         * The first mirror and rotation pair that transforms like the turn; the identity if none
         * matches.
         */
        static Litematic of(ClipboardTracker.Turn turn) {
            // The first matching pair in this mirror order, then rotation order, wins.
            for (class_2415 mirror : new class_2415[] {class_2415.field_11302, class_2415.field_11300, class_2415.field_11301}) {
                for (class_2470 rotation : class_2470.values()) {
                    if (matches(turn, mirror, rotation)) {
                        return new Litematic(mirror, rotation);
                    }
                }
            }
            return new Litematic(class_2415.field_11302, class_2470.field_11467);
        }

        /**
         * Compares the turn against Litematica's transform of a probe on x and on z; y is not
         * probed.
         */
        private static boolean matches(ClipboardTracker.Turn turn, class_2415 mirror, class_2470 rotation) {
            // Two horizontal unit probes are enough to tell apart the combinations of these
            // mirrors and rotations.
            class_2338[] probes = { new class_2338(1, 0, 0), new class_2338(0, 0, 1) };
            for (class_2338 probe : probes) {
                if (!turn.apply(probe).equals(
                        PositionUtils.getTransformedBlockPos(probe, mirror, rotation))) {
                    return false;
                }
            }
            return true;
        }
    }
}
