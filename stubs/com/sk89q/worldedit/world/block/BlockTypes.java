/* Stand-in for WorldEdit: the block types the callers name. */
package com.sk89q.worldedit.world.block;

import net.minecraft.class_2246;

public final class BlockTypes {
    private BlockTypes() { }

    public static final BlockType AIR = new BlockType(class_2246.field_10124);
}
