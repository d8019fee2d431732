package dev.ellerex.paste;

import dev.ellerex.selection.Selection;
import dev.ellerex.selection.SelectionTracker;

import java.util.Locale;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_5321;
import net.minecraft.class_746;

import org.jetbrains.annotations.Nullable;

/**
 * Tracks the WorldEdit clipboard, either by observing the player's clipboard commands or, in
 * singleplayer with WorldEdit installed, from the local clipboard reader.
 */
public final class ClipboardTracker {

    /** Horizontal axis map: {@code x' = a*x + b*z; z' = c*x + d*z}. */
    public record Turn(int a, int b, int c, int d) {
        public static final Turn IDENTITY = new Turn(1, 0, 0, 1);
        /**
         * Maps x=1, z=0 to x=0, z=1. Each quarter turn in rotated() composes this once more.
         */
        public static final Turn CLOCKWISE = new Turn(0, -1, 1, 0);
        public static final Turn FLIP_X = new Turn(-1, 0, 0, 1);
        public static final Turn FLIP_Z = new Turn(1, 0, 0, -1);

        /** Creates a turn from its matrix entries. */
        public static Turn of(int a, int b, int c, int d) {
            return new Turn(a, b, c, d);
        }

        /** Composes transforms as matrix multiplication: first is applied, then this. */
        public Turn after(Turn first) {
            // Matrix product this x first. Example: CLOCKWISE.after(CLOCKWISE) gives (-1, 0, 0,
            // -1), a half turn.
            return new Turn(a * first.a + b * first.c, a * first.b + b * first.d,
                          c * first.a + d * first.c, c * first.b + d * first.d);
        }

        /** Applies the turn to the horizontal components of a position, keeping its height. */
        public class_2338 apply(class_2338 pos) {
            return new class_2338(a * pos.method_10263() + b * pos.method_10260(), pos.method_10264(),
                              c * pos.method_10263() + d * pos.method_10260());
        }
    }

    public record Clipboard(
        class_2338 min,
        class_2338 max,
        /** The player's block position at copy time. */
        class_2338 origin,
        /** The dimension recorded at capture time. */
        class_5321<class_1937> dimension,
        /** Transform accumulated from observed rotate and flip actions. */
        Turn turn,
        /** False when the transform is not a supported horizontal rotation or flip. */
        boolean supported,
        /** Changes when the clipboard contents change, making derived caches safe. */
        int version) {
        /** Stored volume in blocks. */
        public long volume() {
            // Bounds are inclusive, hence the +1; min equal to max gives 1. The long cast on the
            // first factor keeps the whole product in long.
            return (long) (max.method_10263() - min.method_10263() + 1) * (max.method_10264() - min.method_10264() + 1)
                    * (max.method_10260() - min.method_10260() + 1);
        }
    }

    /**
     * Where a paste lands.
     * Unsupported modes are tracked explicitly.
     */
    public enum PlacementMode {
        /** The player's block position. */
        PLAYER,
        /** The first selection position. */
        POS1,
        /** The second selection position. */
        POS2,
        /** The selection minimum. */
        MIN,
        /** The selection maximum. */
        MAX,

        /** Any placement that cannot be reproduced locally. */
        UNSUPPORTED
    }

    private ClipboardTracker() {}

    private static Clipboard current;
    /**
     * Only ever incremented, even across disconnects, so each observed copy gets a version not
     * used before by this counter.
     */
    private static int versions;
    private static PlacementMode placementMode = PlacementMode.PLAYER;
    private static boolean localMode;

    private static Consumer<Clipboard> copyListener = clipboard -> {};

    /** Registers the command tracker and connects the optional local WorldEdit reader. */
    public static void init() {
        ClientSendMessageEvents.COMMAND.register(ClipboardTracker::onCommand);
        // Clears localMode as well, so the next session goes back to observing commands until a
        // local reader publishes.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            current = null;
            localMode = false;
            placementMode = PlacementMode.PLAYER;
        });
        // LocalClipboard imports WorldEdit classes, so it is only touched when WorldEdit is
        // loaded.
        if (FabricLoader.getInstance().isModLoaded("worldedit")) {
            LocalClipboard.init();
        }
    }

    /** Server-local state is authoritative; command observations stop for this session. */
    public static void publishLocal(@Nullable Clipboard clipboard, PlacementMode mode) {
        // Once set, onCommand ignores every command until disconnect. A null clipboard means the
        // local clipboard is empty.
        localMode = true;
        current = clipboard;
        placementMode = mode;
    }

    /** Current known placement mode. Defaults to the player position. */
    public static PlacementMode placementMode() { return placementMode; }

    /**
     * Block where a paste would land under the current placement mode, or {@code null} when it
     * cannot be derived.
     */
    public static @Nullable class_2338 placementPos(class_310 mc) {
        return switch (placementMode) {
            // PLAYER needs a player; MIN and MAX need a complete selection, otherwise the position
            // is null.
            case PLAYER -> mc.field_1724 == null ? null : mc.field_1724.method_24515();
            case POS1 -> SelectionTracker.get().pos1();
            case POS2 -> SelectionTracker.get().pos2();
            case MIN -> {
                Selection selection = SelectionTracker.get();
                yield selection.isComplete() ? selection.min() : null;
            }
            case MAX -> {
                Selection selection = SelectionTracker.get();
                yield selection.isComplete() ? selection.max() : null;
            }
            case UNSUPPORTED -> null;
        };
    }

    /** Sets the listener told about each new copy. */
    public static void onCopy(Consumer<Clipboard> listener) {
        copyListener = listener;
    }

    /** The latest known clipboard, or {@code null}. */
    public static @Nullable Clipboard get() {
        return current;
    }

    private static void onCommand(String command) {
        // A blank command splits to a single empty name, which matches no case below.
        String[] parts = command.trim().split("\\s+");
        if (parts.length == 0) return;
        // Strips leading slashes so double-slash command forms match the same names.
        String name = parts[0].toLowerCase(Locale.ROOT).replaceFirst("^/+", "");
        // Local state is authoritative, so commands are not observed once the local reader has
        // published.
        if (localMode) return;
        switch (name) {
            // Toggles between POS1 and PLAYER. From any other mode, such as MIN, it switches to
            // POS1.
            case "toggleplace" ->
                placementMode = placementMode == PlacementMode.POS1 ? PlacementMode.PLAYER : PlacementMode.POS1;
            case "placement" -> placementMode = parsePlacement(parts);
            case "copy", "cut" -> copied();
            case "rotate" -> rotated(parts);
            case "flip" -> flipped(parts);
            case "clearclipboard" -> current = null;
            // Loading a schematic replaces the clipboard with contents that cannot be observed.
            case "schem", "schematic", "load" ->
                { if (name.equals("load") || parts.length > 1 && parts[1].equalsIgnoreCase("load")) current = null; }

            default -> {}
        }
    }

    /** Anything but a single known mode argument is unsupported. */
    private static PlacementMode parsePlacement(String[] parts) {
        // Extra arguments also count as unsupported. Example: "placement min 0 5 0" gives
        // UNSUPPORTED.
        if (parts.length != 2) return PlacementMode.UNSUPPORTED;
        return switch (parts[1].toLowerCase(Locale.ROOT)) {
            case "player" -> PlacementMode.PLAYER;
            case "pos1" -> PlacementMode.POS1;
            case "pos2" -> PlacementMode.POS2;
            case "min" -> PlacementMode.MIN;
            case "max" -> PlacementMode.MAX;
            default -> PlacementMode.UNSUPPORTED;
        };
    }

    private static void copied() {
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        Selection selection = SelectionTracker.get();
        // A copy that cannot be reproduced locally clears the clipboard rather than leaving stale
        // bounds. The listener is not told.
        if (player == null || mc.field_1687 == null || !selection.isCuboid() || !selection.isComplete()
            || !selection.isIn(mc.field_1687.method_27983())) { current = null; return; }
        // A new copy restarts from the identity turn and takes a fresh version.
        current = new Clipboard(selection.min(), selection.max(), player.method_24515(), mc.field_1687.method_27983(),
                                Turn.IDENTITY, true, ++versions);
        copyListener.accept(current);
    }

    private static void rotated(String[] parts) {
        if (current == null) return;
        // The y angle is required, while x and z default to 0. Any unparsable number leaves the
        // clipboard unchanged.
        Double y = parts.length > 1 ? parseDouble(parts[1]) : null;
        Double x = parts.length > 2 ? parseDouble(parts[2]) : 0.0;
        Double z = parts.length > 3 ? parseDouble(parts[3]) : 0.0;
        if (y == null || x == null || z == null) return;
        // Supported only for pure y rotations in multiples of 90. Once false, it stays false for
        // this clipboard.
        boolean supported = current.supported() && x == 0.0 && z == 0.0 && y % 90.0 == 0.0;
        Turn turn = current.turn();
        // floorMod maps negative angles onto clockwise quarters. Example: -90 gives 3, and 45
        // rounds to 1 while being marked unsupported above.
        int quarterTurns = Math.floorMod((int) Math.round(y / 90.0), 4);
        for (int i = 0; i < quarterTurns; i++) turn = turn.after(Turn.CLOCKWISE);
        current = withTurn(turn, supported);
    }

    private static void flipped(String[] parts) {
        if (current == null) return;
        // With no argument the flip follows the player's facing, as "me".
        class_2350.class_2351 axis = flipAxis(parts.length > 1 ? parts[1].toLowerCase(Locale.ROOT) : "me");
        if (axis == null) return;
        // The axis used for up and down cannot be expressed by a horizontal Turn. It keeps the
        // turn but marks the clipboard unsupported.
        if (axis == class_2350.class_2351.field_11052) current = withTurn(current.turn(), false);
        else current = withTurn(current.turn().after(axis == class_2350.class_2351.field_11048 ? Turn.FLIP_X : Turn.FLIP_Z), current.supported());
    }

    /**
     * Keeps the version: a rotate or flip changes only the transform, so caches keyed on contents
     * stay valid.
     */
    private static Clipboard withTurn(Turn turn, boolean supported) {
        return new Clipboard(current.min(), current.max(), current.origin(), current.dimension(),
                             turn, supported, current.version());
    }

    private static @Nullable class_2350.class_2351 flipAxis(String arg) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) return null;
        return switch (arg) {
            // Beyond ±67.5 for method_36455 the flip takes the up/down axis; otherwise the axis
            // comes from the yaw.
            case "me", "m", "forward", "f", "back", "b" -> player.method_36455() > 67.5F || player.method_36455() < -67.5F
                ? class_2350.class_2351.field_11052 : worldEditAxis(player.method_36454());
            // Adding 90 to the yaw gives the perpendicular axis for left and right.
            case "left", "l", "right", "r" -> worldEditAxis(player.method_36454() + 90);
            case "north", "n", "south", "s" -> class_2350.class_2351.field_11051;
            case "east", "e", "west", "w" -> class_2350.class_2351.field_11048;
            case "up", "u", "down", "d" -> class_2350.class_2351.field_11052;
            default -> null;
        };
    }

    /** Horizontal axis the yaw faces along, or {@code null} for diagonal directions. */
    private static @Nullable class_2350.class_2351 worldEditAxis(float yaw) {
        // Normalises to [0, 360), then splits it into 45-wide sectors centred on multiples of 45.
        // Example: yaw -90 gives 270, sector 6, the east/west axis. Yaw 350 gives sector 0, the
        // north/south axis. Odd sectors are diagonal and yield null, so the flip is ignored.
        double rot = yaw % 360;
        if (rot < 0) rot += 360;
        int sector = (int) Math.floor((rot + 22.5) / 45.0) % 8;
        return sector == 0 || sector == 4 ? class_2350.class_2351.field_11051
            : sector == 2 || sector == 6 ? class_2350.class_2351.field_11048 : null;
    }

    private static @Nullable Double parseDouble(String s) {
        // A malformed number yields null so the caller can ignore the whole command.
        try { return Double.parseDouble(s); }
        catch (NumberFormatException e) { return null; }
    }
}
