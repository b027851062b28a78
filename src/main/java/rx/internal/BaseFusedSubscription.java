/*
 * Base for subscriptions that also implement a bounded queue, keeping their state in the inherited
 * AtomicInteger. Its offer always throws UnsupportedOperationException.
 */
package rx.internal;

import queues.BoundedQueue;

import stream.StreamSubscription;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseFusedSubscription<T> extends AtomicInteger implements BoundedQueue, StreamSubscription {
    private static final long serialVersionUID = -6671519529404341862L;

    @Override // queues.BoundedQueue
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
