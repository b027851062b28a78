package cache;

import files.FileStore;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;

import tasks.TaskScheduler;

public final class CacheStore {

    public final Partition smallPartition = new Partition(false);
    public final Partition largePartition = new Partition(true);
    public final CacheStorage storage;
    public final TaskScheduler scheduler;
    public final AtomicMarkableReference<String> lastKey = new AtomicMarkableReference<>(null, false);
    /**
     * Not final. SnapshotTask reads it at persist time, so a rename affects later snapshots of
     * both partitions.
     */
    public String name;

    public CacheStore(String name, FileStore storage, TaskScheduler scheduler) {
        this.name = name;
        this.storage = new CacheStorage(storage);
        this.scheduler = scheduler;
    }

    public final class Partition {

        public final boolean large;
        public final AtomicMarkableReference<KeyValueMap> buffer;
        public final java.util.concurrent.atomic.AtomicReference<Callable<Void>> pendingTask = new java.util.concurrent.atomic.AtomicReference<>(null);

        public Partition(boolean large) {
            this.large = large;
            KeyValueMap initial = new KeyValueMap(large ? 8192 : 1024);
            this.buffer = new AtomicMarkableReference<>(initial, false);
        }

        // Gives snapshot tasks access to the owning store.
        CacheStore outer() {
            return CacheStore.this;
        }

        /**
         * Sets a key/value in this partition.
         *
         * Updates the in-memory buffer under the monitor and marks it dirty, then
         * schedules a snapshot task. If a snapshot task is already pending
         * (pendingTask is set), no new one is scheduled.
         *
         * @return false if the buffer was not changed.
         */
        public final boolean put(String key, String value) {
            synchronized (this) {
                KeyValueMap buf = this.buffer.getReference();
                if (!buf.update(key, value)) {
                    return false;
                }
                AtomicMarkableReference<KeyValueMap> atomicBuffer = this.buffer;
                // The buffer is marked dirty inside the monitor. SnapshotTask clears the mark
                // inside the same monitor after copying.
                atomicBuffer.set(atomicBuffer.getReference(), true);
            }

            SnapshotTask task = new SnapshotTask(this);
            java.util.concurrent.atomic.AtomicReference<Callable<Void>> ref = this.pendingTask;
            // compareAndSet fails only while a task is pending. If that task clears the slot
            // between the failed CAS and the get(), the loop retries instead of returning.
            while (!ref.compareAndSet(null, task)) {
                if (ref.get() != null) {
                    return true; // A snapshot task is already pending and will include this change
                }
            }
            // Only the thread whose CAS succeeded schedules, so each partition has at most one
            // pending snapshot task.
            CacheStore.this.scheduler.schedule(task);
            return true;
        }
    }
}
