/* Stand-in for the game (Minecraft): a creative tab: its kind and the stacks it shows. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class class_1761 {
    private final class_7916 type;
    private final List<String> itemIds;
    private List<class_1799> stacks = List.of();

    class_1761(class_7916 type, List<String> itemIds) {
        this.type = type;
        this.itemIds = itemIds;
    }

    public class_7916 method_47312() { return type; }

    public Collection<class_1799> method_47313() { return stacks; }

    /** Fills the tab from the items the registries hold; the search tab shows them all. */
    void refresh(RegistryAccess registries) {
        List<class_1799> out = new ArrayList<>();
        if (type == class_7916.field_41053) {
            for (class_1792 item : registries.items()) if (item != class_1802.field_8162) out.add(new class_1799(item));
        } else {
            for (String id : itemIds) registries.items().method_17966(class_2960.method_12829(id)).ifPresent(i -> out.add(new class_1799(i)));
        }
        stacks = List.copyOf(out);
    }

    public enum class_7916 {
        field_41052, field_41053
    }
}
