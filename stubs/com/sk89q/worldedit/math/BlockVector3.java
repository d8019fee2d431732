/* Stand-in for WorldEdit: an integer vector, a block position or offset; equal by value. */
package com.sk89q.worldedit.math;

public final class BlockVector3 {
    public static final BlockVector3 ZERO = new BlockVector3(0, 0, 0);

    private final int x;
    private final int y;
    private final int z;

    private BlockVector3(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static BlockVector3 at(int x, int y, int z) { return new BlockVector3(x, y, z); }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public BlockVector3 add(BlockVector3 o) { return at(x + o.x, y + o.y, z + o.z); }

    public BlockVector3 subtract(BlockVector3 o) { return at(x - o.x, y - o.y, z - o.z); }

    public BlockVector3 multiply(int n) { return at(x * n, y * n, z * n); }

    /** The smaller of each component. */
    public BlockVector3 getMinimum(BlockVector3 o) { return at(Math.min(x, o.x), Math.min(y, o.y), Math.min(z, o.z)); }

    /** The larger of each component. */
    public BlockVector3 getMaximum(BlockVector3 o) { return at(Math.max(x, o.x), Math.max(y, o.y), Math.max(z, o.z)); }

    @Override public boolean equals(Object o) { return o instanceof BlockVector3 v && v.x == x && v.y == y && v.z == z; }

    @Override public int hashCode() { return (y * 31 + z) * 31 + x; }

    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
