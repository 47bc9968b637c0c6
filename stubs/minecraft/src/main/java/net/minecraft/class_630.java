// Stand-in for Minecraft's class_630 (ModelPart): only what this project calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * A baked model part: cuboids, a pose (pivot, rotation, scale) and named children. Rendering
 * emits each cuboid's six faces as quads through the matrix stack into a vertex consumer.
 */
public final class class_630 {
    /** pivotX, pivotY, pivotZ (model units, 16 per block). */
    public float field_3657, field_3656, field_3655;
    /** pitch, yaw, roll (radians). */
    public float field_3654, field_3675, field_3674;
    /** xScale, yScale, zScale. */
    public float field_37938 = 1.0F, field_37939 = 1.0F, field_37940 = 1.0F;

    private final List<float[]> quads = new ArrayList<>();
    private final Map<String, class_630> children;
    private final class_5603 defaultTransform;

    class_630(List<class_5606.Cuboid> cuboids, Map<String, class_630> children, class_5603 transform, int textureWidth,
            int textureHeight) {
        this.children = Map.copyOf(children);
        this.defaultTransform = transform;
        for (class_5606.Cuboid cuboid : cuboids) addFaces(cuboid, textureWidth, textureHeight);
        method_41923();
    }

    /** getChild: throws when there is no child of that name. */
    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** traverse: this part and all its descendants. */
    public Stream<class_630> method_32088() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(class_630::method_32088));
    }

    /** resetTransform: back to the pose the model was built with. */
    public void method_41923() {
        field_3657 = defaultTransform.pivotX;
        field_3656 = defaultTransform.pivotY;
        field_3655 = defaultTransform.pivotZ;
        field_3654 = defaultTransform.pitch;
        field_3675 = defaultTransform.yaw;
        field_3674 = defaultTransform.roll;
        field_37938 = field_37939 = field_37940 = 1.0F;
    }

    /** render: this part and its children, posed, in white. */
    public void method_22698(class_4587 matrices, class_4588 vertices, int light, int overlay) {
        matrices.method_22903();
        matrices.method_46416(field_3657 / 16.0F, field_3656 / 16.0F, field_3655 / 16.0F);
        if (field_3654 != 0 || field_3675 != 0 || field_3674 != 0) {
            matrices.multiply(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
        if (field_37938 != 1 || field_37939 != 1 || field_37940 != 1) matrices.method_22905(field_37938, field_37939, field_37940);
        Matrix4f matrix = matrices.position();
        for (float[] quad : quads) {
            for (int i = 0; i < 4; i++) {
                Vector3f p = matrix.transformPosition(new Vector3f(quad[i * 5], quad[i * 5 + 1], quad[i * 5 + 2]));
                vertices.vertex(p.x, p.y, p.z, 0xFFFFFFFF, quad[i * 5 + 3], quad[i * 5 + 4], overlay, light);
            }
        }
        for (class_630 child : children.values()) child.method_22698(matrices, vertices, light, overlay);
        matrices.method_22909();
    }

    /** The six faces of a cuboid in block units, with box-unwrapped texture coordinates. */
    private void addFaces(class_5606.Cuboid c, int textureWidth, int textureHeight) {
        float g = c.dilation().radius;
        float x0 = (c.x() - g) / 16, y0 = (c.y() - g) / 16, z0 = (c.z() - g) / 16;
        float x1 = (c.x() + c.sizeX() + g) / 16, y1 = (c.y() + c.sizeY() + g) / 16, z1 = (c.z() + c.sizeZ() + g) / 16;
        float dx = c.sizeX(), dy = c.sizeY(), dz = c.sizeZ(), u = c.u(), v = c.v();
        float tw = textureWidth, th = textureHeight;
        // Texture rectangles: top and bottom in the first row, then the four sides below them.
        face(tw, th, u + dz, v, u + dz + dx, v + dz, x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1);
        face(tw, th, u + dz + dx, v, u + dz + 2 * dx, v + dz, x0, y1, z1, x1, y1, z1, x1, y1, z0, x0, y1, z0);
        face(tw, th, u, v + dz, u + dz, v + dz + dy, x1, y0, z0, x1, y1, z0, x1, y1, z1, x1, y0, z1);
        face(tw, th, u + dz, v + dz, u + dz + dx, v + dz + dy, x0, y0, z0, x0, y1, z0, x1, y1, z0, x1, y0, z0);
        face(tw, th, u + dz + dx, v + dz, u + 2 * dz + dx, v + dz + dy, x0, y0, z1, x0, y1, z1, x0, y1, z0, x0, y0, z0);
        face(tw, th, u + 2 * dz + dx, v + dz, u + 2 * dz + 2 * dx, v + dz + dy, x1, y0, z1, x1, y1, z1, x0, y1, z1, x0, y0, z1);
    }

    private void face(float tw, float th, float u0, float v0, float u1, float v1, float... corners) {
        float[] quad = new float[20];
        float[][] uv = {{u0, v0}, {u0, v1}, {u1, v1}, {u1, v0}};
        for (int i = 0; i < 4; i++) {
            quad[i * 5] = corners[i * 3];
            quad[i * 5 + 1] = corners[i * 3 + 1];
            quad[i * 5 + 2] = corners[i * 3 + 2];
            quad[i * 5 + 3] = uv[i][0] / tw;
            quad[i * 5 + 4] = uv[i][1] / th;
        }
        quads.add(quad);
    }
}
