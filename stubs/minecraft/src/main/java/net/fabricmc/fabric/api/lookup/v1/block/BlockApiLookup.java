// Stand-in for Fabric API's BlockApiLookup: finds an API object (e.g. an item storage) for a block in a world.
package net.fabricmc.fabric.api.lookup.v1.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2960;

public final class BlockApiLookup<A, C> {
    private static final Map<class_2960, BlockApiLookup<?, ?>> LOOKUPS = new HashMap<>();

    private final class_2960 id;
    private final Map<class_2591<?>, BiFunction<class_2586, C, A>> byType = new HashMap<>();
    private final List<BlockApiProvider<A, C>> fallbacks = new ArrayList<>();

    private BlockApiLookup(class_2960 id) { this.id = id; }

    /** get: the lookup with that id (one per id) */
    @SuppressWarnings("unchecked")
    public static synchronized <A, C> BlockApiLookup<A, C> get(class_2960 id, Class<A> apiClass, Class<C> contextClass) {
        return (BlockApiLookup<A, C>) LOOKUPS.computeIfAbsent(id, BlockApiLookup::new);
    }

    /** The provider for the block entities of a type; a second registration for the same type is ignored with a warning. */
    @SuppressWarnings("unchecked")
    public <T extends class_2586> void registerForBlockEntity(BiFunction<? super T, C, A> provider, class_2591<T> type) {
        if (byType.containsKey(type)) {
            System.err.println("[BlockApiLookup " + id + "] duplicate provider for " + type + " ignored");
            return;
        }
        byType.put(type, (be, context) -> provider.apply((T) be, context));
    }

    /** A provider asked when no block-entity provider answers. */
    public void registerFallback(BlockApiProvider<A, C> provider) { fallbacks.add(provider); }

    /** find at a position */
    public A find(class_1937 world, class_2338 pos, C context) {
        return find(world, pos, world.method_8320(pos), world.method_8321(pos), context);
    }

    /** find: the block entity's provider, else the fallbacks; null when none answers */
    public A find(class_1937 world, class_2338 pos, class_2680 state, class_2586 blockEntity, C context) {
        if (blockEntity != null) {
            BiFunction<class_2586, C, A> provider = byType.get(blockEntity.method_11017());
            if (provider != null) {
                A api = provider.apply(blockEntity, context);
                if (api != null) return api;
            }
        }
        for (BlockApiProvider<A, C> fallback : fallbacks) {
            A api = fallback.find(world, pos, state, blockEntity, context);
            if (api != null) return api;
        }
        return null;
    }

    @FunctionalInterface
    public interface BlockApiProvider<A, C> {
        A find(class_1937 world, class_2338 pos, class_2680 state, class_2586 blockEntity, C context);
    }
}
