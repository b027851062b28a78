/*
 * Moves the subscription to a source Completable onto a Scheduler. The downstream gets a
 * SubscribeOnObserver at once, and a task scheduled on the scheduler subscribes the source with
 * that same observer. Its terminal events are then forwarded unchanged.
 */
package app.rx.completable;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;

public final class CompletableSubscribeOn extends Completable {
    public final Completable source;

    public final Scheduler scheduler;

    public CompletableSubscribeOn(Completable source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(final CompletableObserver downstream) {
        SubscribeOnObserver parent = new SubscribeOnObserver(downstream, source);
        // Handing the observer over before scheduling lets the downstream dispose even if the
        // scheduled task has not run yet.
        downstream.onSubscribe(parent);

        Disposable f = scheduler.scheduleDirect(parent);

        // Storing the scheduled task lets dispose cancel a subscription that has not happened yet.
        DisposableHelper.replace(parent.task, f);
    }

    public static final class SubscribeOnObserver extends AtomicReference<Disposable>
            implements CompletableObserver, Disposable, Runnable {

        private static final long serialVersionUID = 7000911171163930287L;
        public final CompletableObserver downstream;

        public final Completable source;

        public final SequentialDisposable task;

        public SubscribeOnObserver(CompletableObserver downstream, Completable source) {
            this.downstream = downstream;
            this.source = source;
            this.task = new SequentialDisposable();
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // setOnce keeps the first upstream and rejects any later one.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public final void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public final void onComplete() {
            downstream.onComplete();
        }

        @Override
        public final void dispose() {
            // Disposes both the upstream subscription and the scheduled task, which covers a
            // dispose before or after run.
            DisposableHelper.dispose(this);
            DisposableHelper.dispose(task);
        }

        @Override
        public final boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public final void run() {
            source.subscribe(this);
        }
    }
}
