// Stand-in for Fabric Transfer's FilteringStorage: a view of a storage that allows only insertion or only extraction.
package net.fabricmc.fabric.api.transfer.v1.storage.base;

import java.util.Iterator;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public class FilteringStorage<T> implements Storage<T> {
    private final Storage<T> backing;
    private final boolean insertion;
    private final boolean extraction;

    /**
     * Which direction passes is fixed here per storage for every resource, while Fabric's
     * FilteringStorage has public constructors and is subclassed to decide per resource through
     * canInsert and canExtract.
     */
    private FilteringStorage(Storage<T> backing, boolean insertion, boolean extraction) {
        this.backing = backing;
        this.insertion = insertion;
        this.extraction = extraction;
    }

    public static <T> Storage<T> insertOnlyOf(Storage<T> backing) { return new FilteringStorage<>(backing, true, false); }

    public static <T> Storage<T> extractOnlyOf(Storage<T> backing) { return new FilteringStorage<>(backing, false, true); }

    @Override public boolean supportsInsertion() { return insertion && backing.supportsInsertion(); }

    @Override
    public long insert(T resource, long maxAmount, TransactionContext transaction) {
        return insertion ? backing.insert(resource, maxAmount, transaction) : 0;
    }

    @Override public boolean supportsExtraction() { return extraction && backing.supportsExtraction(); }

    @Override
    public long extract(T resource, long maxAmount, TransactionContext transaction) {
        return extraction ? backing.extract(resource, maxAmount, transaction) : 0;
    }

    /** The views; extracting through them obeys the same rule. */
    @Override
    public Iterator<StorageView<T>> iterator() {
        Iterator<StorageView<T>> views = backing.iterator();
        return new Iterator<>() {
            @Override public boolean hasNext() { return views.hasNext(); }

            @Override public StorageView<T> next() {
                StorageView<T> view = views.next();
                return new StorageView<>() {
                    @Override public long extract(T resource, long maxAmount, TransactionContext transaction) {
                        return extraction ? view.extract(resource, maxAmount, transaction) : 0;
                    }
                    @Override public boolean isResourceBlank() { return view.isResourceBlank(); }
                    @Override public T getResource() { return view.getResource(); }
                    @Override public long getAmount() { return view.getAmount(); }
                    @Override public long getCapacity() { return view.getCapacity(); }
                };
            }
        };
    }
}
