// Stand-in for Minecraft's class_761 (WorldRenderer): only what this project calls.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** World drawing helpers. */
public final class class_761 {
    private class_761() {}

    /** drawBox: the 12 edges of {@code box} as line pairs, through the top matrix. */
    public static void method_22982(class_4587 matrices, class_4588 vertices, class_238 box, float red, float green,
            float blue, float alpha) {
        Matrix4f matrix = matrices.position();
        int color = (int) (alpha * 255) << 24 | (int) (red * 255) << 16 | (int) (green * 255) << 8 | (int) (blue * 255);
        double[] x = {box.field_1323, box.field_1320};
        double[] y = {box.field_1322, box.field_1325};
        double[] z = {box.field_1321, box.field_1324};
        // Each edge joins two corners that differ in exactly one axis.
        for (int corner = 0; corner < 8; corner++) {
            for (int axis = 0; axis < 3; axis++) {
                if ((corner >> axis & 1) != 0) continue;
                int other = corner | 1 << axis;
                for (int end : new int[]{corner, other}) {
                    Vector3f p = matrix.transformPosition(new Vector3f((float) x[end & 1], (float) y[end >> 1 & 1], (float) z[end >> 2 & 1]));
                    vertices.vertex(p.x, p.y, p.z, color, 0, 0, class_4608.field_21444, 0xF000F0);
                }
            }
        }
    }
}
