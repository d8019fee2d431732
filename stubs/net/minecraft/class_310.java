/* Stand-in for the game (Minecraft): the client: its world, player, screen, options, input, connection and the integrated server. */
package net.minecraft;

import fi.dy.masa.malilib.event.WorldLoadHandler;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;

import org.joml.Quaternionf;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public static final class_5321<class_1937> OVERWORLD = class_5321.of(class_2960.method_60655("minecraft", "overworld"));

    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public class_239 field_1765 = class_239.miss(class_243.field_1353);
    public final class_329 field_1705 = new class_329();
    public final DebugHudEntries field_61504 = new DebugHudEntries();

    private final class_1041 window = new class_1041();
    private final class_309 keyboard = new class_309();
    private final Mouse mouse = new Mouse();
    private final class_9779 tickCounter = new class_9779();
    private final class_776 blockRenderer = new class_776();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final UUID playerId = UUID.nameUUIDFromBytes("Player".getBytes());
    private Map<class_5321<class_1937>, Long2ObjectOpenHashMap<class_2680>> dimensions = new HashMap<>();
    private class_634 connection;
    private class_1132 server;
    private class_3222 serverPlayer;

    public static class_310 method_1551() { return INSTANCE; }

    /**
     * With no screen and no world this leaves none open; the game then opens the title screen, and
     * with a dead player the death screen.
     */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) screen.init(this, window.scaledWidth(), window.scaledHeight());
        System.out.println("[screen] " + (screen == null ? "none" : screen.getClass().getSimpleName()));
    }

    public class_1041 method_22683() { return window; }

    public class_634 method_1562() { return connection; }

    public class_1132 method_1576() { return server; }

    /**
     * Always the player here; the game returns its separate camera entity, which differs while
     * spectating another entity.
     */
    public class_1297 method_1560() { return field_1724; }

    public class_9779 method_61966() { return tickCounter; }

    public class_776 method_1541() { return blockRenderer; }

    public boolean method_1555() { return false; }

    /**
     * Always queues until the next tick here; the game runs the task at once when called on the
     * client thread.
     */
    public synchronized void execute(Runnable task) { tasks.add(task); }

    public class_309 keyboard() { return keyboard; }

    public Mouse mouse() { return mouse; }

    /** The integrated server's player, in singleplayer. */
    public class_3222 serverPlayer() { return serverPlayer; }

    /** Joins a fresh world in the overworld, with the player at 0.5 64 0.5; singleplayer also starts the integrated server. */
    public void join(boolean singleplayer) {
        if (connection != null) leave();
        dimensions = new HashMap<>();
        field_1687 = new class_638(OVERWORLD, blocks(OVERWORLD));
        field_1724 = new class_746(playerId, field_1687);
        if (singleplayer) {
            serverPlayer = new class_3222(playerId, new class_3218(OVERWORLD, blocks(OVERWORLD)));
            server = new class_1132(serverPlayer);
        }
        movePlayer(0.5, 64, 0.5);
        connection = new class_634(server, serverPlayer);
        WorldLoadHandler.getInstance().onWorldLoadPost(field_1687);
        // Fabric passes a packet sender to JOIN listeners; here it is null.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, null, this);
    }

    /** Leaves the world: the connection closes and the world, player and server go. */
    public void leave() {
        if (connection == null) return;
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, this);
        if (field_1755 != null) method_1507(null);
        connection = null;
        server = null;
        serverPlayer = null;
        field_1687 = null;
        field_1724 = null;
        field_1765 = class_239.miss(class_243.field_1353);
        synchronized (this) { tasks.clear(); }
        WorldLoadHandler.getInstance().onWorldLoadPost(null);
    }

    /** The player moves to another dimension; each dimension keeps its own blocks. */
    public void changeDimension(class_5321<class_1937> dimension) {
        field_1687 = new class_638(dimension, blocks(dimension));
        field_1724.setWorld(field_1687);
        if (serverPlayer != null) serverPlayer.setWorld(new class_3218(dimension, blocks(dimension)));
    }

    private Long2ObjectOpenHashMap<class_2680> blocks(class_5321<class_1937> dimension) {
        return dimensions.computeIfAbsent(dimension, d -> new Long2ObjectOpenHashMap<>());
    }

    /** Moves the player, and the server's copy of it. */
    public void movePlayer(double x, double y, double z) {
        field_1724.setPos(x, y, z);
        if (serverPlayer != null) serverPlayer.setPos(x, y, z);
    }

    public void turnPlayer(float yaw, float pitch) {
        field_1724.setRotation(yaw, pitch);
        if (serverPlayer != null) serverPlayer.setRotation(yaw, pitch);
    }

    /** One game tick: client tasks, the END_CLIENT_TICK listeners, then the server's tasks. */
    public void tick() {
        if (field_1687 != null) field_1687.tickTime();
        Runnable task;
        while ((task = pollTask()) != null) task.run();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        // The server's tasks run on this thread after the client tick; the game gives the
        // integrated server its own thread.
        if (server != null) server.runTasks();
    }

    private synchronized Runnable pollTask() { return tasks.poll(); }

    /** A game message arrives; Fabric's ALLOW_GAME listeners may withhold it. */
    public void receiveGameMessage(class_2561 message, boolean overlay) {
        // Only ALLOW_GAME fires here; Fabric also runs MODIFY_GAME and then GAME on allowed
        // messages, and GAME_CANCELED on withheld ones.
        if (!ClientReceiveMessageEvents.ALLOW_GAME.invoker().allowReceiveGameMessage(message, overlay)) {
            System.out.println("[chat hidden] " + message.getString());
        } else if (overlay) {
            field_1705.method_1758(message, false);
        } else {
            System.out.println("[chat] " + message.getString());
        }
    }

    /** One frame: the world render listeners, then the HUD elements, then the open screen. */
    public void renderFrame() {
        if (field_1687 != null && field_1724 != null) {
            float yaw = field_1724.method_36454(), pitch = field_1724.method_36455();
            Quaternionf orientation = new Quaternionf().rotationYXZ((float) Math.PI - (float) Math.toRadians(yaw), -(float) Math.toRadians(pitch), 0);
            WorldRenderState state = new WorldRenderState(new CameraRenderState(field_1724.method_5836(1.0F), orientation));
            WorldRenderEvents.END_MAIN.invoker().endMain(new WorldRenderContext(new class_4587(), state));
            HudElementRegistry.render(new class_332(this, "hud"), tickCounter);
        }
        if (field_1755 != null) field_1755.method_25394(new class_332(this, "gui"), mouse.x(), mouse.y(), 1.0F);
    }
}
