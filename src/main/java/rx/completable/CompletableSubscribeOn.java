/*
 * Moves the subscription to the source onto a Scheduler. The SubscribeOnObserver is given to the
 * downstream and scheduled as a Runnable; when run, it subscribes itself to the source and then
 * passes error and completion signals straight downstream. It keeps two disposables, the source's
 * in its own reference and the scheduled work's in task, and dispose() releases both.
 */
package rx.completable;

import java.util.concurrent.atomic.AtomicReference;

import app.rx.disposables.DisposableHelper;
import app.rx.disposables.ReferenceDisposable;

import reactive.CompletableObserver;
import reactive.FlowSetupResult;
import reactive.Scheduler;

import disposable.Disposable2;

/**
 * Subscribes to the source on the given scheduler.
 *
 */
public final class CompletableSubscribeOn extends FlowSetupResult {
    public final FlowSetupResult source;
    public final Scheduler scheduler;

    public CompletableSubscribeOn(FlowSetupResult source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        SubscribeOnObserver parent = new SubscribeOnObserver(observer, source);
        // The downstream gets the observer before scheduling, so it can dispose even before run()
        // executes.
        observer.onSubscribe(parent);

        // The Disposable2 returned by schedule is recorded in task so that dispose() can cancel
        // the pending work.
        Disposable2 f = scheduler.schedule(parent);
        parent.task.getClass();
        DisposableHelper.replace(parent.task, f);
    }

    public static final class SubscribeOnObserver
    extends AtomicReference<Disposable2>
    implements CompletableObserver, Disposable2, Runnable {
        private static final long serialVersionUID = 7000911171163930287L;

        public final CompletableObserver downstream;

        public final FlowSetupResult source;

        public final ReferenceDisposable task;

        public SubscribeOnObserver(CompletableObserver downstream, FlowSetupResult source) {
            this.downstream = downstream;
            this.source = source;
            this.task = new ReferenceDisposable();
        }

        @Override
        public final void onSubscribe(Disposable2 d) {
            // setOnce accepts the source's disposable, which arrives once run() has subscribed to
            // the source.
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
            DisposableHelper.dispose(this);
            // The source subscription is released first, then the scheduled work held in task.
            task.getClass();
            DisposableHelper.dispose(task);
        }

        @Override
        public final boolean isDisposed() {
            // Only the source reference is checked; the state of task does not affect the result.
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public final void run() {
            // Executed by the scheduler, so source.subscribe and any work the source does at
            // subscribe time happen on the scheduler's thread.
            source.subscribe(this);
        }
    }
}
