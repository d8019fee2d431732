/* Stand-in for Litematica: a named selection box between two corner positions. */
package fi.dy.masa.litematica.selection;

import net.minecraft.class_2338;

public class Box {
    private final class_2338 pos1;
    private final class_2338 pos2;
    private final String name;

    public Box(class_2338 pos1, class_2338 pos2, String name) {
        this.pos1 = pos1;
        this.pos2 = pos2;
        this.name = name;
    }

    public class_2338 getPos1() { return pos1; }

    public class_2338 getPos2() { return pos2; }

    public String getName() { return name; }
}
