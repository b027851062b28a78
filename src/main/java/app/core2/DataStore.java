/*
 * Contract for a keyed store that loads strings asynchronously, stores byte arrays, reports
 * readiness, accepts executor-bound listeners and can be closed.
 */
package app.core2;

import nodes.Listener;

import androidx.compose.ui.node.r;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public interface DataStore {
    /**
     * Does nothing by default, so implementations need not keep the node.
     */
    default void bindNode(r n) {
    }

    void addListener(Executor executor, Listener listener);

    void close();

    boolean isReady();

    ListenableFuture<String> load(String key);

    void store(String key, byte[] cell);
}
