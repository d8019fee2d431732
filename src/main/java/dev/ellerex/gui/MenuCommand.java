package dev.ellerex.gui;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;

import org.jetbrains.annotations.Nullable;

/** Every WorldEdit command the menu can build. */
public enum MenuCommand {
    /**
     * Arguments: command id, whether a block field is needed, and the number label key (null means
     * no number).
     */
    SET("set", true, null),
    REPLACE("replace", true, null),
    WALLS("walls", true, null),
    FACES("faces", true, null),
    /**
     * The number commands take no block.
     */
    HOLLOW("hollow", false, "thickness"),
    STACK("stack", false, "count"),
    SMOOTH("smooth", false, "iterations"),
    MOVE("move", false, "count");

    private final String id;
    private final boolean needsBlock;
    private final @Nullable String numberLabelKey;

    MenuCommand(String id, boolean needsBlock, @Nullable String numberLabelKey) {
        this.id = id;
        this.needsBlock = needsBlock;
        this.numberLabelKey = numberLabelKey;
    }

    public boolean needsBlock() { return needsBlock; }
    public boolean needsNumber() { return numberLabelKey != null; }
    /** Translation key of the number field's label (ellerex.menu.*), or null when no number is needed. */
    public @Nullable String numberLabelTranslationKey() { return numberLabelKey == null ? null : "ellerex.menu." + numberLabelKey; }
    /** True for the one command with two block fields. */
    public boolean needsFrom() { return this == REPLACE; }

    public class_1799 icon() {
        // The switch has no default, so a new constant needs an icon case here.
        return new class_1799(switch (this) {
            case SET -> class_1802.field_20390;
            case REPLACE -> class_1802.field_8705;
            case WALLS -> class_1802.field_8392;
            case FACES -> class_1802.field_8280;
            case HOLLOW -> class_1802.field_8550;
            case STACK -> class_1802.field_16482;
            case SMOOTH -> class_1802.field_8876;
            case MOVE -> class_1802.field_8249;
        });
    }

    /** Translation key of the command's one-line description. */
    public String descriptionKey() { return "ellerex.menu.desc." + id; }

    /** Display command with translated placeholder params (ellerex.menu.ph.*) —
        e.g. //set <block>, //replace <from> <to>, //stack <number>. */
    public String preview() {
        String block = class_2561.method_43471("ellerex.menu.ph.block").getString();
        String number = class_2561.method_43471("ellerex.menu.ph.number").getString();
        return switch (this) {
            // This display form uses "//", while build returns the same command with a single
            // leading slash.
            case SET, WALLS, FACES -> "//" + id + " " + block;
            case REPLACE -> "//replace " + class_2561.method_43471("ellerex.menu.ph.from").getString()
                + " " + class_2561.method_43471("ellerex.menu.ph.to").getString();
            case HOLLOW, STACK, SMOOTH, MOVE -> "//" + id + " " + number;
        };
    }

    /** Translation key of the command's display name (ellerex.menu.action.*). */
    public String translationKey() { return "ellerex.menu.action." + id; }

    /** The command built from the current inputs (a null block counts as empty). */
    public String build(@Nullable String block, @Nullable String from, int n) {
        // A null block builds, for example, "/set " with a trailing space and no block.
        String b = block == null ? "" : block;
        return switch (this) {
            case SET -> "/set " + b;
            case WALLS -> "/walls " + b;
            case FACES -> "/faces " + b;
            // A blank from gives the one-argument form "/replace stone". Otherwise from is
            // trimmed: " dirt " and "stone" give "/replace dirt stone".
            case REPLACE -> (from == null || from.isBlank()) ? "/replace " + b : "/replace " + from.trim() + " " + b;
            // n is inserted as given, including zero or negative values.
            case HOLLOW -> "/hollow " + n;
            case STACK -> "/stack " + n;
            case SMOOTH -> "/smooth " + n;
            case MOVE -> "/move " + n;
        };
    }
}
