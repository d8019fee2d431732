/* Stand-in for the game (Minecraft): the integrated server of a singleplayer world: its player, worlds, commands and task queue. */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;

public class class_1132 implements Executor {
    private static final Map<class_2960, BiConsumer<class_3222, String>> RECEIVERS = new HashMap<>();

    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final class_3324 players = new class_3324();
    private final class_2170 commands = new class_2170();

    public class_1132(class_3222 player) { players.add(player); }

    /** Registers what the server does with a client's payload on a channel. */
    public static void registerReceiver(class_2960 channel, BiConsumer<class_3222, String> receiver) {
        RECEIVERS.put(channel, receiver);
    }

    @Override public synchronized void execute(Runnable task) { tasks.add(task); }

    public class_3324 method_3760() { return players; }

    public class_2170 method_3734() { return commands; }

    /** Runs the queued tasks, including those they queue. */
    public void runTasks() {
        Runnable task;
        while ((task = poll()) != null) task.run();
    }

    private synchronized Runnable poll() { return tasks.poll(); }

    /** A payload from a player's client arrives. */
    void receive(class_3222 player, class_2960 channel, String text) {
        BiConsumer<class_3222, String> receiver = RECEIVERS.get(channel);
        if (receiver != null) receiver.accept(player, text);
    }
}
