/*
 * Blocks the subscribing thread on the future's get, then delivers the value, a null error or the
 * failure. Delivery goes through a ScalarSubscription whose integer state is shared with
 * downstream's request and cancel calls.
 */
package rx.operators;

import com.google.common.util.concurrent.ListenableFuture;

import errors.Exceptions;

import flow.Source;
import flow.Subscriber;

import java.util.concurrent.Future;

import stream.StreamSubscriber;

import rx.internal.ScalarSubscription;

/**
 * Wraps a {@link Future} and emits its outcome to subscribers.
 *
 * @param <T> the value type
 */
public final class FutureSource<T> extends Source<T> {

    public final ListenableFuture future;

    public FutureSource(ListenableFuture future) {
        this.future = future;
    }

    @Override
    public final void subscribeActual(StreamSubscriber<? super T> subscriber) {

        ScalarSubscription<T> sd = new ScalarSubscription<>((Subscriber) subscriber);

        // Downstream receives the subscription before the blocking get, so it can request or
        // cancel while the future is pending.
        subscriber.onSubscribe(sd);

        T value;

        try {
            value = (T) future.get();
        } catch (Throwable e) {
            Exceptions.rethrowFatal(e);
            if (sd.get() == 4) {
                return;
            }
            subscriber.onError(e);
            return;
        }

        if (value == null) {
            // A null result cannot be emitted, so downstream gets a NullPointerException instead.
            subscriber.onError(new NullPointerException("The future returned null"));
            return;
        }

        int s = sd.get();
        // States 8 and 2 emit at once. Any other state with a bit besides 2 set stops without
        // emitting. State 0 parks the value and tries a compare-and-set to 1, rereading the state
        // and looping if that fails, and dropping the value if the state has become 4.
        for (; ; ) {
            StreamSubscriber downstream = sd.downstream;

            if (s == 8) {
                sd.value = value;
                sd.lazySet(16);
                downstream.onNext(value);
                // Completion follows the value unless the state became 4 during onNext.
                if (sd.get() != 4) {
                    downstream.onComplete();
                }
                break;
            } else if ((s & ~2) != 0) {
                break;
            } else if (s == 2) {
                sd.lazySet(3);
                downstream.onNext(value);
                if (sd.get() != 4) {
                    downstream.onComplete();
                }
                break;
            }
            sd.value = value;
            if (sd.compareAndSet(0, 1)) {
                break;
            }
            s = sd.get();
            if (s == 4) {
                sd.value = null;
                break;
            }
        }
    }
}
