/*
 * Runs one scheduled snapshot of a CacheStore partition. If the partition is dirty, it copies the
 * map, clears the dirty mark and persists an unmodifiable copy under the store's name, outside any
 * lock.
 */
package cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;

public final class SnapshotTask implements Callable {

    public final CacheStore.Partition partition;

    public SnapshotTask(CacheStore.Partition partition) {
        this.partition = partition;
    }

    @Override
    public final Object call() {
        CacheStore.Partition partition = this.partition;
        // This is cleared first so that a put arriving during this run schedules a new task
        // instead of finding this one pending.
        partition.pendingTask.set(null);

        Map<String, String> map;
        Map<String, String> snapshot;
        synchronized (partition) {
            // The copy and the unmark happen under the same partition monitor that put holds while
            // it updates and marks the buffer, so no update can slip between them. A clean buffer
            // persists nothing.
            if (partition.buffer.isMarked()) {
                KeyValueMap buffer = partition.buffer.getReference();
                synchronized (buffer) {
                    snapshot = new HashMap<>(buffer.entries);
                }
                map = Collections.unmodifiableMap(snapshot);
                AtomicMarkableReference<KeyValueMap> atomicBuffer = partition.buffer;
                atomicBuffer.set(atomicBuffer.getReference(), false);
            } else {
                map = null;
            }
        }

        if (map != null) {
            CacheStore cacheStore = partition.outer();
            CacheStorage storage = cacheStore.storage;
            String key = cacheStore.name;
            boolean large = partition.large;
            storage.persist(key, map, large);
        }
        return null;
    }
}
