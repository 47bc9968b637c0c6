// Stand-in for Fabric API's EntityModelLayerRegistry: only what this project calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_5601;
import net.minecraft.class_5607;

/** Model layers by key; a renderer's context bakes them (class_5617.class_5618.method_32167). */
public final class EntityModelLayerRegistry {
    private static final Map<class_5601, TexturedModelDataProvider> PROVIDERS = new ConcurrentHashMap<>();

    private EntityModelLayerRegistry() {}

    public static void registerModelLayer(class_5601 layer, TexturedModelDataProvider provider) {
        if (PROVIDERS.putIfAbsent(layer, provider) != null) throw new IllegalArgumentException("Layer registered twice: " + layer);
    }

    /** Stand-in: the provider registered for {@code layer}, or null. */
    public static TexturedModelDataProvider provider(class_5601 layer) {
        return PROVIDERS.get(layer);
    }

    @FunctionalInterface
    public interface TexturedModelDataProvider {
        class_5607 createModelData();
    }
}
