/*
 * A DataStore that does nothing: it is never ready, ignores listeners, closing and stores, and
 * answers each load with a future driven by a CallbackAdapter over itself.
 */
package app.core2;

import app.callbacks3.CallbackAdapter;
import nodes.Listener;

import androidx.compose.ui.node.r;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class NullDataStore implements DataStore {
    public final r node;

    public NullDataStore(r node) {
        this.node = node;
    }

    @Override
    public final void addListener(Executor executor, Listener listener) {
    }

    @Override
    public final void close() {
    }

    @Override
    public final boolean isReady() {
        // Always false, so callers that check readiness treat this store as unavailable.
        return false;
    }

    @Override
    public final ListenableFuture<String> load(String name) {
        CallbackAdapter adapter = new CallbackAdapter(this, 7);
        // How the future completes is decided by CallbackAdapter mode 7 with this store.
        return CallbackToFutureAdapter.getFuture(adapter);
    }

    @Override
    public final void store(String key, byte[] data) {
    }
}
