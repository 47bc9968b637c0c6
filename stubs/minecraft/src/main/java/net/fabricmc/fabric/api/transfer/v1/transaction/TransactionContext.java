// Stand-in for Fabric Transfer's TransactionContext: lets storages join a transaction and hear how it ends.
package net.fabricmc.fabric.api.transfer.v1.transaction;

public interface TransactionContext {
    /** Called once when the transaction closes, with whether it was committed. */
    void addCloseCallback(CloseCallback callback);

    @FunctionalInterface
    interface CloseCallback {
        void onClose(TransactionContext transaction, Result result);
    }

    enum Result {
        ABORTED,
        COMMITTED;

        public boolean wasCommitted() { return this == COMMITTED; }
    }
}
