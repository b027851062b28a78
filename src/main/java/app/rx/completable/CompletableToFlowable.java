/*
 * Exposes a Completable as a Flowable of any element type. It subscribes the source with a
 * CompletableObserverAdapter built around the downstream subscriber, which is cast to
 * GenericEmitter for it.
 */
package app.rx.completable;

import app.rx.GenericEmitter;
import flowables.CompletableObserverAdapter;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import stream.StreamSubscriber;

public final class CompletableToFlowable<T> extends Flowable<T> {

    public final Completable source;

    public CompletableToFlowable(Completable source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(StreamSubscriber<? super T> downstream) {
        source.subscribe(new CompletableObserverAdapter<>((GenericEmitter) downstream));
    }
}
