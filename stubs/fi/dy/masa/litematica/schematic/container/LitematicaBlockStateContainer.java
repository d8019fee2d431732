/* Stand-in for Litematica: the block states of one schematic sub-region, air until set. */
package fi.dy.masa.litematica.schematic.container;

import java.util.Arrays;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

public class LitematicaBlockStateContainer {
    private final int sizeX;
    private final int sizeY;
    private final int sizeZ;
    private final class_2680[] states;

    public LitematicaBlockStateContainer(int sizeX, int sizeY, int sizeZ) {
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
        states = new class_2680[Math.multiplyExact(Math.multiplyExact(sizeX, sizeY), sizeZ)];
        Arrays.fill(states, class_2246.field_10124.method_9564());
    }

    /** Sets the state at a position inside the region, counted from its lowest corner. */
    public void set(int x, int y, int z, class_2680 state) {
        if (x < 0 || y < 0 || z < 0 || x >= sizeX || y >= sizeY || z >= sizeZ) {
            throw new IndexOutOfBoundsException(x + "," + y + "," + z + " is outside the region of size " + getSize());
        }
        states[(y * sizeZ + z) * sizeX + x] = state;
    }

    public class_2338 getSize() { return new class_2338(sizeX, sizeY, sizeZ); }
}
