package dev.ellerex.blocks;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2404;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * Lazily-built list of block types, cached per world: blocks from the creative tabs first,
 * then the rest of the registry. Air and blocks without an item are skipped, except fluids.
 */
public final class BlockCatalog {
    private static List<class_2248> cache;
    /**
     * Compared by reference; a null level is cached too, and then the list holds no tab ordering.
     */
    private static Object cacheLevel;

    private BlockCatalog() {}

    public static List<class_2248> all() {
        class_310 mc = class_310.method_1551();
        Object level = mc.field_1687;
        if (cache != null && cacheLevel == level) {
            return cache;
        }
        // Insertion order is kept and duplicates are dropped, so tab blocks stay in tab order and
        // later passes only append blocks not yet seen.
        Set<class_2248> set = new LinkedHashSet<>();
        // Creative tab contents depend on the current world, so the list is rebuilt per world.
        if (mc.field_1687 != null && mc.method_1562() != null) {
            try {
                class_7706.method_47330(mc.method_1562().method_45735(), false, mc.field_1687.method_30349());
                for (class_1761 tab : class_7706.method_47341()) {
                    if (tab.method_47312() != class_1761.class_7916.field_41052) {
                        continue;
                    }
                    for (class_1799 stack : tab.method_47313()) {
                        if (stack.method_7909() instanceof class_1747 bi) {
                            add(set, bi.method_7711());
                        }
                    }
                }
            } catch (RuntimeException ignored) {
                // Fall back to the raw registry below.
            }
        }
        // Added ahead of the registry pass, so these two come right after the tab blocks.
        add(set, class_2246.field_10382);
        add(set, class_2246.field_10164);
        for (class_2248 b : class_7923.field_41175) {
            add(set, b);
        }
        // Unmodifiable copy; callers share the cached list and cannot change it.
        cache = List.copyOf(set);
        cacheLevel = level;
        return cache;
    }

    private static void add(Set<class_2248> set, class_2248 b) {
        // Air is never listed; blocks whose item is class_1802.field_8162 are listed only if they
        // are fluids.
        if (b == class_2246.field_10124 || (b.method_8389() == class_1802.field_8162 && !isFluid(b))) {
            return;
        }
        set.add(b);
    }

    /** Case-insensitive match of every word on name or id. A blank query returns the whole list. */
    public static List<class_2248> search(String query) {
        // Null or blank returns the cached full list itself.
        if (query == null || query.isBlank()) {
            return all();
        }
        // Trim before splitting so surrounding spaces yield no empty word: "  Oak  Log" gives
        // ["oak", "log"].
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<class_2248> out = new ArrayList<>();
        for (class_2248 b : all()) {
            String name = name(b).getString().toLowerCase(Locale.ROOT);
            String id = id(b).toLowerCase(Locale.ROOT);
            boolean ok = true;
            for (String w : words) {
                if (!name.contains(w) && !id.contains(w)) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                out.add(b);
            }
        }
        return out;
    }

    public static String id(class_2248 b) {
        return class_7923.field_41175.method_10221(b).toString();
    }

    public static @Nullable class_2248 byId(String id) {
        class_2960 rl = class_2960.method_12829(id);
        if (rl == null) {
            return null;
        }
        class_2248 b = class_7923.field_41175.method_17966(rl).orElse(null);
        // An unparseable id, an unknown id or air all give null.
        return (b == null || b == class_2246.field_10124) ? null : b;
    }

    /** Fluid blocks (water, lava, ...). */
    public static boolean isFluid(class_2248 b) {
        return b instanceof class_2404;
    }

    /** Icon for a block (fluids without an item use their bucket). */
    public static class_1799 icon(class_2248 b) {
        if (isFluid(b) && b.method_8389() == class_1802.field_8162) {
            // Uses the item of the fluid of the block's default state.
            return new class_1799(b.method_9564().method_26227().method_15772().method_15774());
        }
        return new class_1799(b.method_8389());
    }

    public static class_2561 name(class_2248 b) {
        // Fluids use the block's own name, since their icon may be a bucket.
        return isFluid(b) ? b.method_9518() : icon(b).method_7964();
    }
}
