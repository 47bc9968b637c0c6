// Stand-in for Fabric Transfer's Transaction: changes made under it are kept on commit and rolled back otherwise.
package net.fabricmc.fabric.api.transfer.v1.transaction;

import java.util.ArrayList;
import java.util.List;

public final class Transaction implements TransactionContext, AutoCloseable {
    private static final ThreadLocal<Transaction> OPEN = new ThreadLocal<>();

    private final List<CloseCallback> callbacks = new ArrayList<>();
    private boolean closed;

    private Transaction() {
    }

    /** openOuter: a new outermost transaction; only one may be open per thread */
    public static Transaction openOuter() {
        if (OPEN.get() != null) throw new IllegalStateException("An outer transaction is already open on this thread");
        Transaction tx = new Transaction();
        OPEN.set(tx);
        return tx;
    }

    @Override
    public void addCloseCallback(CloseCallback callback) {
        if (closed) throw new IllegalStateException("Transaction is closed");
        callbacks.add(callback);
    }

    /** Keeps every change made under this transaction. */
    public void commit() { close(Result.COMMITTED); }

    /** Undoes every change made under this transaction. */
    public void abort() { close(Result.ABORTED); }

    /** Aborts unless committed before. */
    @Override
    public void close() {
        if (!closed) close(Result.ABORTED);
    }

    private void close(Result result) {
        if (closed) throw new IllegalStateException("Transaction is already closed");
        closed = true;
        OPEN.remove();
        for (int i = callbacks.size() - 1; i >= 0; i--) callbacks.get(i).onClose(this, result);
    }
}
