/* Stand-in for the game (Minecraft): an entity: position, rotation, identity, and rays through its world. */
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private static final double EYE_HEIGHT = 1.62;

    private final UUID uuid;
    private class_1937 world;
    private class_243 pos = class_243.field_1353;
    private float yaw;
    private float pitch;

    public class_1297(UUID uuid, class_1937 world) {
        this.uuid = uuid;
        this.world = world;
    }

    public class_1937 world() { return world; }

    public void setWorld(class_1937 world) { this.world = world; }

    public void setPos(double x, double y, double z) { pos = new class_243(x, y, z); }

    public void setRotation(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = Math.max(-90, Math.min(90, pitch));
    }

    public float method_36455() { return pitch; }

    public float method_36454() { return yaw; }

    public UUID method_5667() { return uuid; }

    public class_243 method_73189() { return pos; }

    public class_2338 method_24515() { return class_2338.method_49638(pos); }

    public class_2350 method_5735() { return class_2350.method_10150(yaw); }

    /**
     * The partial tick is ignored here and in the look vector, while the game interpolates eye
     * position and angles between ticks.
     */
    public class_243 method_5836(float partialTick) { return pos.method_1031(0, EYE_HEIGHT, 0); }

    /** The unit look vector: yaw 0 looks south (+z), yaw 90 west, pitch 90 straight down. */
    public class_243 method_5828(float partialTick) {
        double p = Math.toRadians(pitch), y = Math.toRadians(yaw);
        return new class_243(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    /** Walks the blocks along the look ray up to a distance; the first block whose shape the ray enters is hit. */
    public class_239 method_5745(double distance, float partialTick, boolean fluids) {
        class_243 from = method_5836(partialTick);
        class_243 to = from.method_1019(method_5828(partialTick).method_1021(distance));
        // Points are sampled eight per block along the ray, while the game walks each cell the ray
        // crosses.
        int steps = (int) Math.ceil(distance * 8);
        class_2338 last = null;
        for (int i = 0; i <= steps; i++) {
            class_2338 cell = class_2338.method_49638(from.method_1019(to.method_1020(from).method_1021(i / (double) steps)));
            if (cell.equals(last)) continue;
            last = cell;
            class_2680 state = world.method_8320(cell);
            // Any fluid block counts as a full cube when fluids are wanted, while the game uses
            // the fluid's own shape.
            class_265 shape = state.method_26204() instanceof class_2404 ? (fluids ? class_265.FULL : class_265.EMPTY)
                    : state.method_26218(world, cell);
            for (class_238 s : shape.method_1090()) {
                class_238 box = new class_238(cell.method_10263() + s.field_1323, cell.method_10264() + s.field_1322, cell.method_10260() + s.field_1321,
                        cell.method_10263() + s.field_1320, cell.method_10264() + s.field_1325, cell.method_10260() + s.field_1324);
                var hit = box.method_992(from, to);
                if (hit.isPresent()) return new class_3965(hit.get(), faceAt(box, hit.get()), cell);
            }
        }
        return class_239.miss(to);
    }

    private static class_2350 faceAt(class_238 box, class_243 p) {
        class_2350 best = class_2350.field_11036;
        double bestDist = Double.MAX_VALUE;
        for (class_2350 d : class_2350.values()) {
            class_2350.class_2351 axis = d.method_10166();
            double plane = d.method_10171() == class_2350.class_2352.field_11056 ? box.method_990(axis) : box.method_1001(axis);
            double dist = Math.abs(p.method_18043(axis) - plane);
            if (dist < bestDist) {
                bestDist = dist;
                best = d;
            }
        }
        return best;
    }
}
