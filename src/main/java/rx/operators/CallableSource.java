/*
 * Source that, on every subscribe, reads the holder's value, requires it to be non-null and casts
 * it to the Throwable to deliver. If the read, the null check or the cast fails, that exception is
 * sent instead, after fatal errors are rethrown.
 */
package rx.operators;

import errors.Exceptions;

import flow.Source;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;

import stream.StreamSubscriber;

import io.reactivex.internal.subscriptions.EmptySubscription;

/** Emits the held Throwable instance to subscribers as an error. */
public final class CallableSource<T> extends Source<T> {
    public final Functions.CallableHolder callable;

    public CallableSource(Functions.CallableHolder callable) {
        this.callable = callable;
    }

    @Override
    public final void subscribeActual(StreamSubscriber<? super T> subscriber) {
        Throwable t;
        try {
            Object value = callable.value;
            ObjectHelper.requireNonNull(
                    value,
                    "Callable returned null throwable. Null values are generally"
                            + " not allowed in 2.x operators and sources.");
            t = (Throwable) value;
        } catch (Throwable e) {
            t = e;
            Exceptions.rethrowFatal(t);
        }
        // The subscriber gets an empty subscription before the error, because onSubscribe must
        // come first even when there is nothing to request.
        subscriber.onSubscribe(EmptySubscription.INSTANCE);
        subscriber.onError(t);
    }
}
