// Stand-in for Minecraft's class_927 (MobEntityRenderer): only what this project calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Quaternionf;

/**
 * Renders a living entity with one model: turn to the body yaw, flip into model space, scale,
 * pose the model, record it into the texture's entity layer, then run the feature renderers.
 */
public abstract class class_927<T extends class_1308, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    /** model. */
    protected M field_4737;
    private final List<class_3887<T, M>> features = new ArrayList<>();
    private final float shadowRadius;

    public class_927(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.field_4737 = model;
        this.shadowRadius = shadowRadius;
    }

    @Override
    public M model() {
        return field_4737;
    }

    /** addFeature. */
    protected final boolean method_4046(class_3887<T, M> feature) {
        return features.add(feature);
    }

    /** scale: extra scaling of the model before it is drawn. */
    protected void method_4042(T entity, class_4587 matrices, float tickDelta) {
    }

    @Override
    public void method_4072(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 consumers, int light) {
        matrices.method_22903();
        matrices.multiply(new Quaternionf().rotationY((float) Math.toRadians(180.0F - yaw)));
        matrices.method_22905(-1.0F, -1.0F, 1.0F);
        method_4042(entity, matrices, tickDelta);
        matrices.method_46416(0.0F, -1.501F, 0.0F);
        float age = entity.field_6012 + tickDelta;
        float pitch = entity.method_36455();
        field_4737.method_2819(entity, 0.0F, 0.0F, age, 0.0F, pitch);
        if (!entity.method_5767()) {
            class_4588 buffer = consumers.getBuffer(class_1921.entity(method_3931(entity)));
            field_4737.method_2828(matrices, buffer, light, class_4608.field_21444, 1.0F, 1.0F, 1.0F, 1.0F);
        }
        for (class_3887<T, M> feature : features) {
            feature.method_4199(matrices, consumers, light, entity, 0.0F, 0.0F, tickDelta, age, 0.0F, pitch);
        }
        matrices.method_22909();
        super.method_4072(entity, yaw, tickDelta, matrices, consumers, light);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[shadow " + shadowRadius + "]";
    }
}
