/* Stand-in for the game (Minecraft): a registry of ids and entries, in registration order, with a default entry. */
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class Registry<T> implements Iterable<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();
    private final class_2960 defaultId;

    Registry(String defaultId) { this.defaultId = class_2960.method_12829(defaultId); }

    <E extends T> E register(String id, E entry) {
        class_2960 key = class_2960.method_12829(id);
        byId.put(key, entry);
        ids.put(entry, key);
        return entry;
    }

    /** The id of an entry; the default id for one never registered. */
    public class_2960 method_10221(T entry) { return ids.getOrDefault(entry, defaultId); }

    public Optional<T> method_17966(class_2960 id) { return Optional.ofNullable(byId.get(id)); }

    /** The entry of an id, or the default entry. */
    public T method_63535(class_2960 id) { return byId.getOrDefault(id, byId.get(defaultId)); }

    @Override public Iterator<T> iterator() { return byId.values().iterator(); }
}
