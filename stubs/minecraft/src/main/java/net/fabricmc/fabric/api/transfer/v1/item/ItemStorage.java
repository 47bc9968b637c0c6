// Stand-in for Fabric Transfer's ItemStorage: the lookup of item storages of blocks by side.
package net.fabricmc.fabric.api.transfer.v1.item;

import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.class_1263;
import net.minecraft.class_2350;
import net.minecraft.class_2960;

public final class ItemStorage {
    /** SIDED: providers by block-entity type; block entities that are inventories fall back to InventoryStorage. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final BlockApiLookup<Storage<ItemVariant>, class_2350> SIDED =
            (BlockApiLookup) BlockApiLookup.get(new class_2960("fabric", "sided_item_storage"), Storage.class, class_2350.class);

    static {
        SIDED.registerFallback((world, pos, state, blockEntity, side) ->
                blockEntity instanceof class_1263 inventory ? InventoryStorage.of(inventory, side) : null);
    }

    private ItemStorage() {
    }
}
