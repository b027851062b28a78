/*
 * Completes a subscriber after a fixed delay in milliseconds on the given Scheduler, with no
 * upstream source. TimerObserver is both the scheduled Runnable and the Disposable the subscriber
 * holds.
 */
package app.rx.completable;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class CompletableTimer extends Completable {
    public final long delay;
    public final TimeUnit unit;
    public final Scheduler scheduler;

    public CompletableTimer(long delay, Scheduler scheduler) {
        this.delay = delay;
        // The delay is always in milliseconds: new CompletableTimer(500, s) completes 500 ms after
        // subscription.
        unit = TimeUnit.MILLISECONDS;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(final CompletableObserver clientEmitter) {
        final TimerObserver serverDisposable = new TimerObserver(clientEmitter);
        clientEmitter.onSubscribe(serverDisposable);
        // The subscriber gets its Disposable before scheduling. replace stores the scheduled task,
        // and if the subscriber disposed in between, that task is disposed immediately.
        DisposableHelper.replace(serverDisposable, scheduler.scheduleDirect(serverDisposable, delay, unit));
    }

    public static final class TimerObserver extends AtomicReference<Disposable> implements Disposable, Runnable {
        public final CompletableObserver clientEmitter;

        public TimerObserver(CompletableObserver clientEmitter) {
            this.clientEmitter = clientEmitter;
        }

        @Override
        public final void dispose() {
            // Cancels the scheduled task, so onComplete is not called after dispose unless run has
            // already started.
            DisposableHelper.dispose(this);
        }

        @Override
        public final boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public final void run() {
            clientEmitter.onComplete();
        }

        private static final long serialVersionUID = 3167244060586201109L;
    }
}
