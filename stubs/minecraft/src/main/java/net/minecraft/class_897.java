// Stand-in for Minecraft's class_897 (EntityRenderer): only what this project calls.
package net.minecraft;

/** Renders one kind of entity; the base class only decides the name label. */
public abstract class class_897<T extends class_1297> {
    protected class_897(class_5617.class_5618 context) {
    }

    /** getTexture. */
    public abstract class_2960 method_3931(T entity);

    /** hasLabel: a custom name is shown. */
    protected boolean method_4071(T entity) {
        return entity.method_16914();
    }

    /** render: asks whether a name label is due; drawing text in the world is skipped (no GL). */
    public void method_4072(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 consumers, int light) {
        method_4071(entity);
    }
}
