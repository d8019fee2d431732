/* Stand-in for the game (Minecraft): vertex buffers by render layer; drawing a layer prints its vertex count. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface class_4597 {
    static class_4598 method_22991(class_9799 memory) { return new class_4598(); }

    /** Buffers that are drawn when asked. */
    final class class_4598 implements class_4597 {
        private final Map<class_1921, VertexCounter> buffers = new LinkedHashMap<>();

        public class_4588 method_73477(class_1921 layer) { return buffers.computeIfAbsent(layer, l -> new VertexCounter()); }

        public void method_22994(class_1921 layer) {
            VertexCounter buffer = buffers.remove(layer);
            if (buffer != null && buffer.vertices() > 0) System.out.println("[world] " + layer + ": " + buffer.vertices() + " vertices");
        }

        public void method_22993() {
            for (class_1921 layer : List.copyOf(buffers.keySet())) method_22994(layer);
        }
    }
}
