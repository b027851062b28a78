/*
 * Subscribes to the given source and fails the downstream with a TimeoutException if the source
 * does not terminate within ten seconds on the TaskScheduler. A TimeoutTask and a TimeoutObserver
 * race on one shared AtomicBoolean: whichever flips it first terminates the downstream, and the
 * other side becomes a no-op. The scheduled timeout and the source subscription both sit in one
 * CompositeDisposable, which is also the Disposable the downstream holds.
 */
package app.rx.completable;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import plugins.ErrorHandler;
import schedulers.TaskScheduler;
import util.TimeoutMessages;

public final class CompletableTimeout extends Completable {
    public final EditUserProfileViewModel source;
    public final long timeout;
    public final TimeUnit unit;
    public final TaskScheduler scheduler;

    public CompletableTimeout(
            EditUserProfileViewModel source,
            TaskScheduler scheduler
    ) {
        this.source = source;
        // The limit is fixed at 10 seconds, and the constructor takes no other value.
        timeout = 10L;
        unit = TimeUnit.SECONDS;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(CompletableObserver downstream) {
        CompositeDisposable timer = new CompositeDisposable();

        downstream.onSubscribe(timer);

        AtomicBoolean timedOut = new AtomicBoolean();

        TimeoutTask task = new TimeoutTask(timedOut, timer, downstream);

        // The timer is scheduled before the source is subscribed, so the deadline counts from
        // here.
        Disposable timeoutTask = scheduler.scheduleDirect(task, timeout, unit);

        timer.add(timeoutTask);

        TimeoutObserver timeoutObserver = new TimeoutObserver(timer, timedOut, downstream);
        source.subscribe(timeoutObserver);
    }

    public final class TimeoutTask implements Runnable {
        public final AtomicBoolean timedOut;
        public final CompositeDisposable timer;
        public final CompletableObserver downstream;

        public TimeoutTask(
                AtomicBoolean timedOut,
                CompositeDisposable timer,
                CompletableObserver downstream) {
            this.timedOut = timedOut;
            this.timer = timer;
            this.downstream = downstream;
        }

        @Override
        public final void run() {
            if (timedOut.compareAndSet(false, true)) {
                // clear disposes the source subscription and the timer task while leaving the
                // container usable.
                timer.clear();
                downstream.onError(new TimeoutException(TimeoutMessages.format(timeout, unit)));
            }
        }
    }

    public static final class TimeoutObserver implements CompletableObserver {
        public final CompositeDisposable timer;
        public final AtomicBoolean timedOut;
        public final CompletableObserver downstream;

        public TimeoutObserver(
                CompositeDisposable timer,
                AtomicBoolean timedOut,
                CompletableObserver downstream) {
            this.timer = timer;
            this.timedOut = timedOut;
            this.downstream = downstream;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            timer.add(disposable);
        }


        @Override
        public final void onComplete() {
            // Example: the source completes after 3 seconds, the flag flips here, dispose cancels
            // the pending 10-second task, and the downstream completes once.
            if (timedOut.compareAndSet(false, true)) {
                timer.dispose();
                downstream.onComplete();
            }
        }

        @Override
        public final void onError(Throwable e) {
            if (timedOut.compareAndSet(false, true)) {
                timer.dispose();
                downstream.onError(e);
            } else {
                // The downstream already got a timeout error, so a late source error is reported
                // globally instead of delivered twice.
                ErrorHandler.onError(e);
            }
        }
    }
}
