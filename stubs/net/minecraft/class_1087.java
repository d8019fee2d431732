/* Stand-in for the game (Minecraft): the model of a block state: the boxes of the state's shape, one part, one variant. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_1087 {
    private final class_10889 part;

    class_1087(class_265 shape) {
        List<class_777> quads = new ArrayList<>();
        for (class_238 s : shape.method_1090()) {
            float x0 = (float) s.field_1323, y0 = (float) s.field_1322, z0 = (float) s.field_1321;
            float x1 = (float) s.field_1320, y1 = (float) s.field_1325, z1 = (float) s.field_1324;
            quads.add(new class_777(new float[] {x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1}, class_2350.field_11033));
            quads.add(new class_777(new float[] {x0, y1, z0, x0, y1, z1, x1, y1, z1, x1, y1, z0}, class_2350.field_11036));
            quads.add(new class_777(new float[] {x0, y0, z0, x0, y1, z0, x1, y1, z0, x1, y0, z0}, class_2350.field_11043));
            quads.add(new class_777(new float[] {x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1}, class_2350.field_11035));
            quads.add(new class_777(new float[] {x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0}, class_2350.field_11039));
            quads.add(new class_777(new float[] {x1, y0, z0, x1, y1, z0, x1, y1, z1, x1, y0, z1}, class_2350.field_11034));
        }
        part = new class_10889(List.copyOf(quads));
    }

    /** Adds the parts of the variant the random picks; the stand-in's models have one. */
    public void method_68513(class_5819 random, List<class_10889> parts) { parts.add(part); }
}
