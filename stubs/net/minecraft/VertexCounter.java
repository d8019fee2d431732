/* Stand-in for the game (Minecraft): a vertex buffer that only counts its vertices; the stand-in draws nothing. */
package net.minecraft;

final class VertexCounter implements class_4588 {
    private int vertices;

    int vertices() { return vertices; }

    @Override public class_4588 method_22912(float x, float y, float z) {
        vertices++;
        return this;
    }

    @Override public class_4588 method_1336(int r, int g, int b, int a) { return this; }

    @Override public class_4588 method_22913(float u, float v) { return this; }

    @Override public class_4588 method_60796(int u, int v) { return this; }

    @Override public class_4588 method_22921(int u, int v) { return this; }

    @Override public class_4588 method_22914(float x, float y, float z) { return this; }

    @Override public class_4588 method_75298(float width) { return this; }
}
