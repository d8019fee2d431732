/* Stand-in for WorldEdit: builds a paste: each clipboard block goes to to + transform(block - origin), its facing or axis turned. */
package com.sk89q.worldedit.session;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.WorldEditException;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.fabric.FabricAdapter;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.math.Vector3;
import com.sk89q.worldedit.math.transform.Transform;
import com.sk89q.worldedit.world.block.BlockState;

import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2769;

public final class PasteBuilder {
    private final Clipboard clipboard;
    private final Transform transform;
    private final EditSession target;
    private BlockVector3 to = BlockVector3.ZERO;
    private boolean ignoreAirBlocks;

    PasteBuilder(Clipboard clipboard, Transform transform, EditSession target) {
        this.clipboard = clipboard;
        this.transform = transform;
        this.target = target;
    }

    public PasteBuilder to(BlockVector3 to) {
        this.to = to;
        return this;
    }

    public PasteBuilder ignoreAirBlocks(boolean ignoreAirBlocks) {
        this.ignoreAirBlocks = ignoreAirBlocks;
        return this;
    }

    /** The stand-in world has no entities, so there are none to copy. */
    public PasteBuilder copyEntities(boolean copyEntities) { return this; }

    /** The stand-in world has no biomes, so there are none to copy. */
    public PasteBuilder copyBiomes(boolean copyBiomes) { return this; }

    public Operation build() {
        BlockVector3 to = this.to;
        boolean ignoreAir = ignoreAirBlocks;
        return () -> {
            paste(to, ignoreAir);
            return null;
        };
    }

    private void paste(BlockVector3 to, boolean ignoreAir) throws WorldEditException {
        BlockVector3 origin = clipboard.getOrigin();
        for (BlockVector3 p : clipboard.getRegion()) {
            BlockState state = clipboard.getBlock(p);
            if (ignoreAir && state.getBlockType().getMaterial().isAir()) continue;
            BlockVector3 d = p.subtract(origin);
            Vector3 v = transform.apply(Vector3.at(d.getX(), d.getY(), d.getZ()));
            BlockVector3 at = to.add(BlockVector3.at((int) Math.round(v.getX()), (int) Math.round(v.getY()), (int) Math.round(v.getZ())));
            target.setBlock(at, turn(state));
        }
    }

    /** The state with its facing and axis turned as the transform turns directions. */
    private BlockState turn(BlockState state) {
        class_2680 s = FabricAdapter.adapt(state);
        for (class_2769<?> property : s.method_28501()) s = turn(s, property);
        return FabricAdapter.adapt(s);
    }

    private <T extends Comparable<T>> class_2680 turn(class_2680 state, class_2769<T> property) {
        boolean facing = property.method_11899().equals("facing") && property.method_11902() == class_2350.class;
        boolean axis = property.method_11899().equals("axis") && property.method_11902() == class_2350.class_2351.class;
        // Only facing and axis properties turn in this stub; WorldEdit's BlockTransformExtent also
        // turns other direction-bearing properties, such as a sign's rotation and the north, east,
        // south and west sides of fences and panes.
        if (!facing && !axis) return state;
        String value = property.method_11901(state.method_11654(property));
        class_2350 dir = facing ? class_2350.method_10168(value)
                : class_2350.method_10169(class_2350.class_2351.method_10177(value), class_2350.class_2352.field_11056);
        class_2350 turned = turn(dir);
        String name = facing ? turned.method_15434() : turned.method_10166().toString();
        // A value the property does not have (a horizontal facing turned up) leaves the state as it was.
        return property.method_11900(name).map(v -> state.method_11657(property, v)).orElse(state);
    }

    /** The direction nearest to the transformed one. */
    private class_2350 turn(class_2350 dir) {
        Vector3 a = transform.apply(Vector3.at(dir.method_10148(), dir.method_10164(), dir.method_10165()));
        Vector3 o = transform.apply(Vector3.ZERO);
        double x = a.getX() - o.getX(), y = a.getY() - o.getY(), z = a.getZ() - o.getZ();
        class_2350 best = dir;
        double bestDot = Double.NEGATIVE_INFINITY;
        for (class_2350 d : class_2350.values()) {
            double dot = d.method_10148() * x + d.method_10164() * y + d.method_10165() * z;
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }
}
