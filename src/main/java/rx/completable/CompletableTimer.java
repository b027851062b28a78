/*
 * Completes the downstream once, after delay in unit has passed on the given Scheduler. The
 * TimerTask is both the downstream's Disposable2 and the scheduled Runnable. It keeps the
 * scheduled work's disposable in its own reference, so disposing the task cancels the delay.
 */
package rx.completable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.rx.disposables.DisposableHelper;

import reactive.CompletableObserver;
import reactive.FlowSetupResult;
import reactive.Scheduler;

import disposable.Disposable2;

/**
 * Completes after the specified delay has elapsed on the given scheduler.
 *
 */
public final class CompletableTimer extends FlowSetupResult {
    public final long delay;
    public final TimeUnit unit;
    public final Scheduler scheduler;

    public CompletableTimer(long delay, TimeUnit unit, Scheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        TimerTask parent = new TimerTask(observer);
        // onSubscribe comes before scheduling, so the downstream holds the disposable before the
        // timer exists.
        observer.onSubscribe(parent);

        // The disposable of the scheduled run is stored into the task itself via replace.
        DisposableHelper.replace(parent, scheduler.scheduleDelayed(parent, delay, unit));
    }

    public static final class TimerTask
    extends AtomicReference<Disposable2> implements Disposable2, Runnable {

        private static final long serialVersionUID = 3167244060586201109L;

        public final CompletableObserver downstream;

        public TimerTask(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void run() {
            // Signals completion only; this task has no error path.
            downstream.onComplete();
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public final boolean isDisposed() {
            // Reports the state of the stored scheduled-work reference.
            return DisposableHelper.isDisposed(get());
        }

    }
}
