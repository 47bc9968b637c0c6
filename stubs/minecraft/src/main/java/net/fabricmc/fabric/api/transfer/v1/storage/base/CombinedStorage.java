// Stand-in for Fabric Transfer's CombinedStorage: several storages used one after the other.
package net.fabricmc.fabric.api.transfer.v1.storage.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public class CombinedStorage<T, S extends Storage<T>> implements Storage<T> {
    public final List<S> parts;

    public CombinedStorage(List<S> parts) { this.parts = parts; }

    @Override public boolean supportsInsertion() {
        for (S part : parts) if (part.supportsInsertion()) return true;
        return false;
    }

    /**
     * maxAmount is not checked here, while Fabric's CombinedStorage rejects a negative amount with
     * an exception; a negative maxAmount here breaks out before the first part and returns 0.
     */
    @Override
    public long insert(T resource, long maxAmount, TransactionContext transaction) {
        long inserted = 0;
        for (S part : parts) {
            if (inserted >= maxAmount) break;
            inserted += part.insert(resource, maxAmount - inserted, transaction);
        }
        return inserted;
    }

    @Override public boolean supportsExtraction() {
        for (S part : parts) if (part.supportsExtraction()) return true;
        return false;
    }

    @Override
    public long extract(T resource, long maxAmount, TransactionContext transaction) {
        long extracted = 0;
        for (S part : parts) {
            if (extracted >= maxAmount) break;
            extracted += part.extract(resource, maxAmount - extracted, transaction);
        }
        return extracted;
    }

    @Override
    public Iterator<StorageView<T>> iterator() {
        List<StorageView<T>> views = new ArrayList<>();
        for (S part : parts) for (StorageView<T> view : part) views.add(view);
        return views.iterator();
    }
}
