/*
 * Wraps a Completable so that callbacks run around a subscription: on subscribe, on error and on
 * completion, plus a finally action on either terminal path. Default actions also run after
 * termination and on dispose. A single DoOnLifecycleObserver sits between source and downstream
 * and is the Disposable the downstream receives. If a callback fails during subscribe or
 * termination, the downstream gets an error. Failures after the downstream has terminated, or
 * during dispose, go to ErrorHandler.onError instead.
 */
package app.rx.completable;

import app.dispatch4.ViewUtils2;
import app.functions4.ThrowingConsumer;
import app.functions4.ThrowingRunnable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import disposables.DisposedObserver;
import functions.SchedulerDefaults;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import plugins.ErrorHandler;

public final class CompletableDoOnLifecycle extends Completable {

    public final Completable source;
    public final ThrowingConsumer<? super Disposable> onSubscribe;
    public final ThrowingConsumer<? super Throwable> onError;
    public final ThrowingRunnable onComplete;
    public final ThrowingRunnable onFinally;
    public final SchedulerDefaults.EmptyAction emptyAction;
    public final SchedulerDefaults.EmptyAction onDispose;

    public CompletableDoOnLifecycle(
            Completable source,
            ThrowingConsumer<? super Disposable> onSubscribe,
            ThrowingConsumer<? super Throwable> onError,
            ThrowingRunnable onComplete,
            ThrowingRunnable onFinally) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onFinally = onFinally;
        // The after-termination and dispose actions are both fixed to
        // SchedulerDefaults.DefaultScheduler rather than taken from the caller.
        emptyAction = SchedulerDefaults.DefaultScheduler;
        onDispose = SchedulerDefaults.DefaultScheduler;
    }

    @Override
    public final void subscribeActual(final CompletableObserver downstream) {
        source.subscribe(new DoOnLifecycleObserver(downstream));
    }

    public final class DoOnLifecycleObserver implements CompletableObserver, Disposable {
        public Disposable upstream;
        public final CompletableObserver downstream;

        public DoOnLifecycleObserver(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            try {
                onSubscribe.accept(d);
            } catch (Throwable e) {
                ViewUtils2.throwIfFatal(e);
                d.dispose();
                upstream = DisposableHelper.DISPOSED;
                downstream.onSubscribe(DisposedObserver.INSTANCE);
                downstream.onError(e);
                return;
            }

            // validate accepts d only when no upstream was set yet; otherwise it disposes d and
            // reports the duplicate subscription.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void dispose() {
            try {
                onDispose.run();
            } catch (Throwable e) {
                ViewUtils2.throwIfFatal(e);
                ErrorHandler.onError(e);
            }

            upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public final void onComplete() {
            // DISPOSED here means the subscribe callback already failed and the downstream has its
            // error, so a later completion is dropped.
            if (upstream == DisposableHelper.DISPOSED) {
                return;
            }

            // onFinally runs only after onComplete succeeds. If either throws, the downstream gets
            // that error instead of completion, and the after-termination action is skipped.
            try {
                onComplete.run();
                onFinally.run();
            } catch (Throwable e) {
                ViewUtils2.throwIfFatal(e);
                downstream.onError(e);
                return;
            }

            downstream.onComplete();

            // The downstream has already terminated, so a failure here can only be reported
            // globally.
            try {
                emptyAction.run();
            } catch (Throwable e) {
                ViewUtils2.throwIfFatal(e);
                ErrorHandler.onError(e);
            }
        }

        @Override
        public final void onError(Throwable e) {
            if (upstream == DisposableHelper.DISPOSED) {
                ErrorHandler.onError(e);
                return;
            }

            // If onError.accept throws, onFinally is not reached, and the original and callback
            // errors are delivered together as a CompositeException.
            try {
                onError.accept(e);
                onFinally.run();
            } catch (Throwable ex) {
                ViewUtils2.throwIfFatal(ex);
                e = new CompositeException(e, ex);
            }

            downstream.onError(e);

            try {
                emptyAction.run();
            } catch (Throwable ex) {
                ViewUtils2.throwIfFatal(ex);
                ErrorHandler.onError(ex);
            }
        }
    }
}
