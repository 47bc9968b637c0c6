// Stand-in for Minecraft's class_5597 (SinglePartEntityModel): only what this project calls.
package net.minecraft;

/** A model drawn from one root part. */
public abstract class class_5597<E extends class_1297> extends class_583<E> {
    /** getPart: the root part. */
    public abstract class_630 method_32008();

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green,
            float blue, float alpha) {
        method_32008().method_22698(matrices, vertices, light, overlay);
    }
}
