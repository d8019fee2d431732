/* Stand-in for the game (Minecraft): the debug screen's entries: the full screen (F3) shows them all, else only those set always on. */
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class DebugHudEntries {
    private final Set<class_2960> always = new LinkedHashSet<>();
    private boolean fullOpen;

    public boolean method_72776() { return fullOpen; }

    /** The shown entries, in the order the game lists them. */
    public Collection<class_2960> method_72771() {
        return class_11631.ids().stream().filter(id -> fullOpen || always.contains(id)).toList();
    }

    public void toggleFull() { fullOpen = !fullOpen; }

    /** Sets whether an entry shows while the full screen is closed; false for an unknown id. */
    public boolean setAlways(class_2960 id, boolean on) {
        if (class_11631.method_72762(id) == null) return false;
        if (on) always.add(id);
        else always.remove(id);
        return true;
    }
}
