// Stand-in for Minecraft's class_5617 (EntityRendererFactory): only what this project calls.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;

/** Makes the renderer of one entity type. */
@FunctionalInterface
public interface class_5617<T extends class_1297> {
    /** create. */
    class_897<T> create(class_5618 context);

    /** Context: what a renderer may ask for while it is built. */
    final class class_5618 {
        /** getPart: the layer's registered model, baked into a fresh part tree. */
        public class_630 method_32167(class_5601 layer) {
            EntityModelLayerRegistry.TexturedModelDataProvider provider = EntityModelLayerRegistry.provider(layer);
            if (provider == null) throw new IllegalArgumentException("No model for layer " + layer);
            return provider.createModelData().createModel();
        }
    }
}
