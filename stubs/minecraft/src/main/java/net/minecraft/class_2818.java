// Stand-in for Minecraft's class_2818 (WorldChunk): a chunk inside a world; placing a state runs the block hooks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2818 extends class_2791 {
    private final class_1937 world;

    public class_2818(class_1937 world, class_1923 pos) {
        super(pos, world.method_31607(), world.method_31600());
        this.world = world;
    }

    /**
     * setBlockState: stores the state; on the server the old block's onStateReplaced and the new
     * block's onBlockAdded run; the block entity follows the block.
     */
    @Override
    public class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved) {
        if (pos.method_10264() < bottomY || pos.method_10264() >= topY) return null;
        class_2338 at = pos.method_10062();
        class_2680 old = store(at, state);
        if (old == null) return null;
        boolean sameBlock = old.method_26204() == state.method_26204();
        if (!world.field_9236 && !sameBlock) old.method_26204().method_9536(old, world, at, state, moved);
        class_2586 existing = blockEntities.get(at);
        if (existing != null && (!sameBlock || !(state.method_26204() instanceof class_2343))) removeBlockEntity(at);
        if (state.method_26204() instanceof class_2343 provider && method_8320(at) == state) {
            class_2586 be = blockEntities.get(at);
            if (be == null) {
                be = provider.method_10123(at, state);
                if (be != null) method_12007(be);
            } else {
                be.method_31664(state);
            }
        }
        if (!world.field_9236 && method_8320(at) == state) state.method_26204().method_9615(state, world, at, old, moved);
        return old;
    }

    /** setBlockEntity: puts it at its position, in this world */
    public void method_12007(class_2586 blockEntity) {
        blockEntity.method_31662(world);
        blockEntity.method_10996();
        class_2586 old = blockEntities.put(blockEntity.method_11016(), blockEntity);
        if (old != null && old != blockEntity) old.method_11012();
    }

    void removeBlockEntity(class_2338 pos) {
        class_2586 be = blockEntities.remove(pos);
        if (be != null) be.method_11012();
    }

    /** The block entities of this chunk, in a list that may be changed while iterating it. */
    List<class_2586> blockEntitySnapshot() { return new ArrayList<>(blockEntities.values()); }

    /** Positions (asLong) of light-giving states. */
    it.unimi.dsi.fastutil.longs.LongSet lightSourceKeys() { return lightSources; }
}
