/* Stand-in for the game (Minecraft): a vertex buffer that only counts its vertices and spans their x and y; the stand-in draws nothing. */
package net.minecraft;

final class VertexCounter implements class_4588 {
    private int vertices;
    private float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;

    int vertices() { return vertices; }

    /** The span of the vertices' x and y, rounded: "x0,y0 to x1,y1". */
    String extent() { return Math.round(minX) + "," + Math.round(minY) + " to " + Math.round(maxX) + "," + Math.round(maxY); }

    @Override public class_4588 method_22912(float x, float y, float z) {
        vertices++;
        minX = Math.min(minX, x);
        minY = Math.min(minY, y);
        maxX = Math.max(maxX, x);
        maxY = Math.max(maxY, y);
        return this;
    }

    @Override public class_4588 method_1336(int r, int g, int b, int a) { return this; }

    @Override public class_4588 method_22913(float u, float v) { return this; }

    @Override public class_4588 method_60796(int u, int v) { return this; }

    @Override public class_4588 method_22921(int u, int v) { return this; }

    @Override public class_4588 method_22914(float x, float y, float z) { return this; }

    @Override public class_4588 method_75298(float width) { return this; }
}
