/*
 * Subscribes to a source Completable and, on its first error, asks errorMapper for a fallback
 * CompletableSource and continues with it, so the downstream sees the fallback's outcome instead
 * of the original error. One ResumeNextObserver serves both subscriptions. It holds the current
 * upstream Disposable as its AtomicReference value and keeps a done flag that separates the first
 * error from later ones.
 */
package app.rx.completable;

import io.reactivex.rxjava3.exceptions.Exceptions;
import app.functions4.ThrowingFunction;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class CompletableResumeNext extends Completable {

    public final Completable source;

    public final ThrowingFunction<? super Throwable, ? extends CompletableSource> errorMapper;

    public CompletableResumeNext(
            Completable source,
            ThrowingFunction<? super Throwable, ? extends CompletableSource> errorMapper) {
        this.source = source;
        this.errorMapper = errorMapper;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        ResumeNextObserver parent = new ResumeNextObserver(observer, errorMapper);
        // The downstream receives the observer before the source is subscribed, so it can dispose
        // before any work starts.
        observer.onSubscribe(parent);
        source.subscribe(parent);
    }

    public static final class ResumeNextObserver
            extends AtomicReference<Disposable>
            implements CompletableObserver, Disposable {

        private static final long serialVersionUID = 5018523762564524046L;
        public final CompletableObserver downstream;

        public final ThrowingFunction<? super Throwable, ? extends CompletableSource> errorMapper;

        public boolean done;

        public ResumeNextObserver(
                CompletableObserver downstream,
                ThrowingFunction<? super Throwable, ? extends CompletableSource> errorMapper) {
            this.downstream = downstream;
            this.errorMapper = errorMapper;
        }

        @Override
        public final void onSubscribe(Disposable s) {
            // replace swaps in the fallback's Disposable after the source's one without disposing
            // the finished one. If the observer was already disposed, the new Disposable is
            // disposed at once.
            DisposableHelper.replace(this, s);
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public final boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public final void onComplete() {
            downstream.onComplete();
        }

        @Override
        public final void onError(Throwable e) {

            // A second error can only come from the fallback and is forwarded as is. Example: the
            // source fails with A, the mapper returns a fallback, and the fallback fails with B,
            // so the downstream sees B.
            if (done) {
                downstream.onError(e);
                return;
            }

            done = true;

            CompletableSource c;

            try {
                // requireNonNull turns a null fallback into an error, and any mapper failure
                // reaches the downstream combined with the original error.
                c = Objects.requireNonNull(errorMapper.apply(e), "The errorMapper returned a null CompletableSource");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                downstream.onError(new CompositeException(e, ex));
                return;
            }
            c.subscribe(this);
        }
    }
}
