/*
 * Hands one stored value to a ValueSubscriber and tracks progress in the inherited AtomicInteger.
 * request emits the value and completes when the state is 1, and poll returns it when the state is
 * 16. cancel moves the state to 4, clear moves it to 32, and both drop the value.
 */
package rx.internal;

import stream.StreamSubscriber;

import subscribers.ValueSubscriber;

public final class ScalarSubscription<T> extends BaseFusedSubscription<T> {
    private static final long serialVersionUID = -2151279923272604993L;
    public final ValueSubscriber subscriber;
    public T value;

    public ScalarSubscription(ValueSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override // stream.StreamSubscription
    public final void cancel() {
        set(4);
        this.value = null;
    }

    @Override // queues.BoundedQueue
    public final void clear() {
        lazySet(32);
        this.value = null;
    }

    @Override // queues.BoundedQueue
    public final boolean isEmpty() {
        // Every state except 16 reads as empty.
        return get() != 16;
    }

    @Override // queues.BoundedQueue
    public final T poll() {
        if (get() != 16) {
            return null;
        }
        lazySet(32);
        T t = this.value;
        this.value = null;
        return t;
    }

    @Override // stream.StreamSubscription
    public final void request(long n) {
        if (RequestChecks.validate(n)) {
            while (true) {
                int state = get();
                // Any set bit besides the lowest means the state is neither 0 nor 1, so the
                // request has nothing to do.
                if ((state & (-2)) != 0) {
                    return;
                }
                if (state == 1) {
                    if (compareAndSet(1, 3)) {
                        T t = this.value;
                        if (t != null) {
                            this.value = null;
                            StreamSubscriber streamSubscriber = this.subscriber;
                            streamSubscriber.onNext(t);
                            // If cancel ran during onNext, the state is now 4 and onComplete is
                            // skipped.
                            if (get() != 4) {
                                streamSubscriber.onComplete();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                } else if (compareAndSet(0, 2)) {
                    return;
                }
            }
        }
    }
}
