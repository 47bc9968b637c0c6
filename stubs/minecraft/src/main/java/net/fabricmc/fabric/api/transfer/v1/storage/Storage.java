// Stand-in for Fabric Transfer's Storage: something resources can be inserted into and extracted from, under a transaction.
package net.fabricmc.fabric.api.transfer.v1.storage;

import java.util.Collections;
import java.util.Iterator;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public interface Storage<T> extends Iterable<StorageView<T>> {
    /** A storage that holds nothing and takes nothing. */
    @SuppressWarnings("unchecked")
    static <T> Storage<T> empty() { return (Storage<T>) Empty.INSTANCE; }

    default boolean supportsInsertion() { return true; }

    /** Inserts up to maxAmount; returns how much went in. */
    long insert(T resource, long maxAmount, TransactionContext transaction);

    default boolean supportsExtraction() { return true; }

    /** Extracts up to maxAmount; returns how much came out. */
    long extract(T resource, long maxAmount, TransactionContext transaction);

    @Override
    Iterator<StorageView<T>> iterator();

    /** The empty storage. */
    final class Empty implements Storage<Object> {
        static final Empty INSTANCE = new Empty();

        @Override public boolean supportsInsertion() { return false; }
        @Override public long insert(Object resource, long maxAmount, TransactionContext transaction) { return 0; }
        @Override public boolean supportsExtraction() { return false; }
        @Override public long extract(Object resource, long maxAmount, TransactionContext transaction) { return 0; }
        @Override public Iterator<StorageView<Object>> iterator() { return Collections.emptyIterator(); }
    }
}
