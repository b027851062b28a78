/*
 * Exposes a Completable as an Observable of any element type by subscribing the source with a
 * CompletableToObservableObserver wrapped around the downstream observer.
 */
package app.rx.completable;

import app.rx.Observer;
import observables.CompletableToObservableObserver;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

public final class CompletableToObservable<T> extends Observable<T> {

    public final Completable source;

    public CompletableToObservable(Completable source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(Observer<? super T> downstream) {
        source.subscribe(new CompletableToObservableObserver<>(downstream));
    }
}
