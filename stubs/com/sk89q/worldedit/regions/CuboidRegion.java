/* Stand-in for WorldEdit: a cuboid region between two corner points. */
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.math.BlockVector3;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class CuboidRegion implements Region {
    private BlockVector3 pos1;
    private BlockVector3 pos2;

    public CuboidRegion(BlockVector3 pos1, BlockVector3 pos2) {
        this.pos1 = pos1;
        this.pos2 = pos2;
    }

    BlockVector3 pos1() { return pos1; }

    BlockVector3 pos2() { return pos2; }

    @Override public BlockVector3 getMinimumPoint() { return pos1.getMinimum(pos2); }

    @Override public BlockVector3 getMaximumPoint() { return pos1.getMaximum(pos2); }

    @Override public int getWidth() { return Math.abs(pos1.getX() - pos2.getX()) + 1; }

    @Override public int getHeight() { return Math.abs(pos1.getY() - pos2.getY()) + 1; }

    @Override public int getLength() { return Math.abs(pos1.getZ() - pos2.getZ()) + 1; }

    @Override public long getVolume() { return (long) getWidth() * getHeight() * getLength(); }

    @Override public boolean contains(BlockVector3 p) {
        BlockVector3 min = getMinimumPoint(), max = getMaximumPoint();
        return p.getX() >= min.getX() && p.getX() <= max.getX() && p.getY() >= min.getY() && p.getY() <= max.getY()
                && p.getZ() >= min.getZ() && p.getZ() <= max.getZ();
    }

    @Override public void expand(BlockVector3... changes) throws RegionOperationException { move(changes, false); }

    @Override public void contract(BlockVector3... changes) throws RegionOperationException { move(changes, true); }

    @Override public void shift(BlockVector3 change) throws RegionOperationException {
        pos1 = pos1.add(change);
        pos2 = pos2.add(change);
    }

    /**
     * Moves, axis by axis, the corner holding the maximum (expanding by a positive or contracting by a negative
     * amount) or the minimum (the other two cases). Nothing changes when a contraction would invert the region.
     */
    private void move(BlockVector3[] changes, boolean contract) throws RegionOperationException {
        int[] a = {pos1.getX(), pos1.getY(), pos1.getZ()};
        int[] b = {pos2.getX(), pos2.getY(), pos2.getZ()};
        for (BlockVector3 change : changes) {
            int[] c = {change.getX(), change.getY(), change.getZ()};
            for (int i = 0; i < 3; i++) {
                if (c[i] == 0) continue;
                boolean maxSide = c[i] > 0 != contract;
                boolean moveA = maxSide ? a[i] >= b[i] : a[i] <= b[i];
                int[] moved = moveA ? a : b, other = moveA ? b : a;
                moved[i] += c[i];
                if (contract && (maxSide ? moved[i] < other[i] : moved[i] > other[i])) {
                    throw new RegionOperationException("Cannot contract the region by " + Math.abs(c[i]) + " along " + "xyz".charAt(i)
                            + ": it is too thin.");
                }
            }
        }
        // The corners are stored as moved, with no clamp to the world's height, since this region
        // has no world; WorldEdit's CuboidRegion, when it has a world, clamps the Y of its corners
        // to that world's limits after expand, contract and shift.
        pos1 = BlockVector3.at(a[0], a[1], a[2]);
        pos2 = BlockVector3.at(b[0], b[1], b[2]);
    }

    /** Every block position, x fastest, then z, then y. */
    @Override public Iterator<BlockVector3> iterator() {
        BlockVector3 min = getMinimumPoint();
        int width = getWidth(), length = getLength();
        long volume = getVolume();
        return new Iterator<>() {
            private long index;

            @Override public boolean hasNext() { return index < volume; }

            @Override public BlockVector3 next() {
                if (index >= volume) throw new NoSuchElementException();
                long i = index++;
                return BlockVector3.at(min.getX() + (int) (i % width), min.getY() + (int) (i / width / length),
                        min.getZ() + (int) (i / width % length));
            }
        };
    }
}
