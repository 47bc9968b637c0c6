// Stand-in for Minecraft's class_4587 (MatrixStack): only what this project calls.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** A stack of JOML position matrices; the drawing and model code read the top one. */
public class class_4587 {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new Matrix4f());
    }

    /** push: a copy of the top becomes the new top. */
    public void method_22903() {
        stack.push(new Matrix4f(stack.peek()));
    }

    /** pop. */
    public void method_22909() {
        if (stack.size() == 1) throw new IllegalStateException("MatrixStack underflow");
        stack.pop();
    }

    /** translate. */
    public void method_46416(float x, float y, float z) {
        stack.peek().translate(x, y, z);
    }

    /** translate. */
    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    /** scale. */
    public void method_22905(float x, float y, float z) {
        stack.peek().scale(x, y, z);
    }

    /** Stand-in: rotates the top matrix (models use it for part rotations). */
    public void multiply(Quaternionf rotation) {
        stack.peek().rotate(rotation);
    }

    /** Stand-in: the top position matrix (live, not a copy). */
    public Matrix4f position() {
        return stack.peek();
    }
}
