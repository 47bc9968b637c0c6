// Stand-in for Minecraft's class_4597 (VertexConsumerProvider): only what this project calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Hands out a vertex consumer per render layer. */
public interface class_4597 {
    /** getBuffer (the project calls it by this name). */
    class_4588 getBuffer(class_1921 layer);

    /**
     * Immediate: keeps the vertices given to each layer until the layer is drawn. Drawing runs the
     * layer's setup and teardown phases and moves its vertices into the drawn count; no GL is
     * involved.
     */
    class class_4598 implements class_4597 {
        private final Map<class_1921, List<float[]>> pending = new LinkedHashMap<>();
        private final Map<class_1921, List<float[]>> lastDrawn = new LinkedHashMap<>();
        private int drawn;

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            List<float[]> vertices = pending.computeIfAbsent(layer, l -> new ArrayList<>());
            return (x, y, z, color, u, v, overlay, light) -> vertices.add(new float[]{x, y, z, u, v});
        }

        /** draw(layer). */
        public void method_22994(class_1921 layer) {
            List<float[]> vertices = pending.remove(layer);
            if (vertices == null) return;
            layer.startDrawing();
            drawn += vertices.size();
            lastDrawn.put(layer, vertices);
            layer.endDrawing();
        }

        /** Stand-in: the vertices (x, y, z, u, v) of the last draw of {@code layer}, empty if it was never drawn. */
        public List<float[]> lastDrawn(class_1921 layer) {
            return lastDrawn.getOrDefault(layer, List.of());
        }

        /** draw: every layer with pending vertices. */
        public void method_22993() {
            for (class_1921 layer : List.copyOf(pending.keySet())) method_22994(layer);
        }

        /** Stand-in: how many vertices have been drawn so far. */
        public int drawnVertices() {
            return drawn;
        }
    }
}
