// Stand-in for Fabric Transfer's InventoryStorage: an Inventory seen as a storage of item variants, slot by slot, with rollback.
package net.fabricmc.fabric.api.transfer.v1.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.class_1263;
import net.minecraft.class_1278;
import net.minecraft.class_1799;
import net.minecraft.class_2350;

public final class InventoryStorage implements Storage<ItemVariant> {
    private final class_1263 inventory;
    private final class_2350 side;
    private final List<SingleSlotStorage<ItemVariant>> slots;

    /**
     * Each call to of builds a fresh wrapper through here, so two wrappers over one inventory keep
     * separate slot snapshot state; Fabric instead reuses one wrapper per inventory.
     */
    private InventoryStorage(class_1263 inventory, class_2350 side) {
        this.inventory = inventory;
        this.side = side;
        List<SingleSlotStorage<ItemVariant>> list = new ArrayList<>();
        for (int i = 0; i < inventory.method_5439(); i++) list.add(new Slot(i));
        this.slots = Collections.unmodifiableList(list);
    }

    /** of: side null ignores the sided rules of a SidedInventory */
    public static InventoryStorage of(class_1263 inventory, class_2350 side) { return new InventoryStorage(inventory, side); }

    public SingleSlotStorage<ItemVariant> getSlot(int index) { return slots.get(index); }

    /** The slots open from this side, in order. */
    private List<SingleSlotStorage<ItemVariant>> sideSlots() {
        if (side == null || !(inventory instanceof class_1278 sided)) return slots;
        List<SingleSlotStorage<ItemVariant>> open = new ArrayList<>();
        for (int i : sided.method_5494(side)) if (i >= 0 && i < slots.size()) open.add(slots.get(i));
        return open;
    }

    /** insert: first into slots holding the same variant, then into empty ones */
    @Override
    public long insert(ItemVariant resource, long maxAmount, TransactionContext transaction) {
        long inserted = 0;
        for (SingleSlotStorage<ItemVariant> slot : sideSlots())
            if (inserted < maxAmount && resource.equals(slot.getResource())) inserted += slot.insert(resource, maxAmount - inserted, transaction);
        for (SingleSlotStorage<ItemVariant> slot : sideSlots())
            if (inserted < maxAmount && slot.isResourceBlank()) inserted += slot.insert(resource, maxAmount - inserted, transaction);
        return inserted;
    }

    @Override
    public long extract(ItemVariant resource, long maxAmount, TransactionContext transaction) {
        long extracted = 0;
        for (SingleSlotStorage<ItemVariant> slot : sideSlots())
            if (extracted < maxAmount) extracted += slot.extract(resource, maxAmount - extracted, transaction);
        return extracted;
    }

    @Override
    public Iterator<StorageView<ItemVariant>> iterator() { return new ArrayList<StorageView<ItemVariant>>(sideSlots()).iterator(); }

    /** One slot; the first change under a transaction remembers the stack so an abort puts it back. */
    private final class Slot implements SingleSlotStorage<ItemVariant> {
        private final int index;
        private TransactionContext snapshotTaken;

        Slot(int index) { this.index = index; }

        private class_1799 stack() { return inventory.method_5438(index); }

        private boolean canInsert(class_1799 stack) {
            if (!inventory.method_5437(index, stack)) return false;
            return side == null || !(inventory instanceof class_1278 sided) || sided.method_5492(index, stack, side);
        }

        private boolean canExtract(class_1799 stack) {
            return side == null || !(inventory instanceof class_1278 sided) || sided.method_5493(index, stack, side);
        }

        /**
         * A slot takes one snapshot per transaction. When that transaction closes, a commit marks
         * the inventory dirty at once and an abort puts the saved stack back. Fabric keeps a
         * snapshot for each nesting level, hands a committed nested change up to the enclosing
         * transaction, and marks the inventory dirty only when the outermost transaction commits.
         */
        private void snapshot(TransactionContext transaction) {
            if (snapshotTaken == transaction) return;
            snapshotTaken = transaction;
            class_1799 saved = stack().method_7972();
            transaction.addCloseCallback((tx, result) -> {
                snapshotTaken = null;
                if (result.wasCommitted()) inventory.method_5431();
                else inventory.method_5447(index, saved);
            });
        }

        @Override
        public long insert(ItemVariant resource, long maxAmount, TransactionContext transaction) {
            if (resource.isBlank() || maxAmount <= 0) return 0;
            class_1799 current = stack();
            class_1799 probe = resource.toStack(1);
            if (!canInsert(probe)) return 0;
            int limit = Math.min(inventory.method_5444(), probe.method_7914());
            int room;
            if (current.method_7960()) room = limit;
            else if (resource.matches(current)) room = limit - current.method_7947();
            else return 0;
            int amount = (int) Math.min(maxAmount, Math.max(0, room));
            if (amount <= 0) return 0;
            snapshot(transaction);
            inventory.method_5447(index, resource.toStack((current.method_7960() ? 0 : current.method_7947()) + amount));
            return amount;
        }

        @Override
        public long extract(ItemVariant resource, long maxAmount, TransactionContext transaction) {
            class_1799 current = stack();
            if (maxAmount <= 0 || !resource.matches(current) || !canExtract(current)) return 0;
            int amount = (int) Math.min(maxAmount, current.method_7947());
            snapshot(transaction);
            int left = current.method_7947() - amount;
            inventory.method_5447(index, left > 0 ? resource.toStack(left) : class_1799.field_8037);
            return amount;
        }

        @Override public boolean isResourceBlank() { return stack().method_7960(); }

        @Override public ItemVariant getResource() { return ItemVariant.of(stack()); }

        @Override public long getAmount() { return stack().method_7947(); }

        @Override public long getCapacity() {
            class_1799 current = stack();
            return current.method_7960() ? inventory.method_5444() : Math.min(inventory.method_5444(), current.method_7914());
        }
    }
}
