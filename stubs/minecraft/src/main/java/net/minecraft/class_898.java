// Stand-in for Minecraft's class_898 (EntityRenderDispatcher): only what this project calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

/** Builds each entity type's renderer from its registered factory once, and renders entities with it. */
public class class_898 {
    private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
    private final class_5617.class_5618 context = new class_5617.class_5618();

    /** Stand-in for render: the entity at camera-relative x, y, z; types without a renderer are skipped. */
    @SuppressWarnings("unchecked")
    public <E extends class_1297> void render(E entity, double x, double y, double z, float yaw, float tickDelta,
            class_4587 matrices, class_4597 consumers, int light) {
        class_897<E> renderer = (class_897<E>) renderers.computeIfAbsent(entity.method_5864(), type -> {
            class_5617<?> factory = EntityRendererRegistry.factory(type);
            return factory == null ? null : factory.create(context);
        });
        if (renderer == null) return;
        matrices.method_22903();
        matrices.method_22904(x, y, z);
        renderer.method_4072(entity, yaw, tickDelta, matrices, consumers, light);
        matrices.method_22909();
    }
}
