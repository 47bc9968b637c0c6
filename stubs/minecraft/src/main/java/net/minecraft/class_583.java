// Stand-in for Minecraft's class_583 (EntityModel): only what this project calls.
package net.minecraft;

/** A posable entity model. */
public abstract class class_583<T extends class_1297> {
    protected class_583() {
    }

    /** setAngles(entity, limbAngle, limbDistance, animationProgress, headYaw, headPitch). */
    public abstract void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw,
            float headPitch);

    /** render(matrices, vertices, light, overlay, red, green, blue, alpha). */
    public abstract void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red,
            float green, float blue, float alpha);
}
