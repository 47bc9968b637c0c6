// Stand-in for Minecraft's class_2591 (BlockEntityType): makes the block entities of a set of blocks.
package net.minecraft;

import java.util.Set;

public final class class_2591<T extends class_2586> {
    private final class_2592<? extends T> factory;
    private final Set<class_2248> blocks;

    public class_2591(class_2592<? extends T> factory, Set<class_2248> blocks) {
        this.factory = factory;
        this.blocks = Set.copyOf(blocks);
    }

    /** instantiate: a new block entity, or null when the state's block is not one of this type's */
    public T method_11032(class_2338 pos, class_2680 state) {
        return blocks.contains(state.method_26204()) ? factory.create(pos, state) : null;
    }

    @Override public String toString() {
        class_2960 id = class_7923.field_41181.method_10221(this);
        return "BlockEntityType{" + (id == null ? "unregistered" : id) + "}";
    }

    /** BlockEntityFactory */
    @FunctionalInterface
    public interface class_2592<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }
}
