// Stand-in for Fabric API's BlockRenderLayerMap: only what this project calls.
package net.fabricmc.fabric.api.blockrenderlayer.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1921;
import net.minecraft.class_2248;

/** Which render layer each block is drawn in (blocks not put here are solid). */
public final class BlockRenderLayerMap {
    public static final BlockRenderLayerMap INSTANCE = new BlockRenderLayerMap();

    private final Map<class_2248, class_1921> layers = new ConcurrentHashMap<>();

    private BlockRenderLayerMap() {}

    public void putBlocks(class_1921 layer, class_2248... blocks) {
        for (class_2248 block : blocks) layers.put(block, layer);
    }

    /** Stand-in: the layer put for {@code block}, or null. */
    public class_1921 layer(class_2248 block) {
        return layers.get(block);
    }
}
