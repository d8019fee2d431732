/* Stand-in for the game (Minecraft): a vertex sink. */
package net.minecraft;

import org.joml.Matrix3x2f;
import org.joml.Matrix4f;
import org.joml.Vector2f;
import org.joml.Vector3f;

/**
 * The quad writer sets every texture coordinate to 0,0 and takes the normal straight from the
 * quad's face without the entry's normal matrix; the game reads coordinates from the quad's data
 * and transforms the normal.
 */
public interface class_4588 {
    class_4588 method_22912(float x, float y, float z);

    class_4588 method_1336(int r, int g, int b, int a);

    class_4588 method_22913(float u, float v);

    class_4588 method_60796(int u, int v);

    class_4588 method_22921(int u, int v);

    class_4588 method_22914(float x, float y, float z);

    class_4588 method_75298(float width);

    default class_4588 method_39415(int argb) { return method_1336(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24); }

    default class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) { return method_22918(entry.method_23761(), x, y, z); }

    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f v = matrix.transformPosition(x, y, z, new Vector3f());
        return method_22912(v.x, v.y, v.z);
    }

    default class_4588 method_70815(Matrix3x2f pose, float x, float y) {
        Vector2f v = pose.transformPosition(x, y, new Vector2f());
        return method_22912(v.x, v.y, 0);
    }

    default class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
        Vector3f n = entry.normal().transform(x, y, z, new Vector3f());
        return method_22914(n.x, n.y, n.z);
    }

    /** A baked quad's four corners, each shaded by its brightness. */
    default void method_22920(class_4587.class_4665 entry, class_777 quad, float[] brightness, float r, float g, float b, float a,
                              int[] lights, int overlay) {
        float[] c = quad.corners();
        for (int i = 0; i < 4; i++) {
            method_56824(entry, c[i * 3], c[i * 3 + 1], c[i * 3 + 2])
                    .method_1336((int) (r * brightness[i] * 255), (int) (g * brightness[i] * 255), (int) (b * brightness[i] * 255), (int) (a * 255))
                    .method_22913(0, 0).method_60796(overlay & 0xFFFF, overlay >> 16).method_22921(lights[i] & 0xFFFF, lights[i] >> 16)
                    .method_22914(quad.face().method_10148(), quad.face().method_10164(), quad.face().method_10165());
        }
    }
}
