/*
 * Races the source against a delayed task on a Scheduler, and whichever finishes first wins. Both
 * sides share an AtomicBoolean and a CompositeDisposable2. The TimeoutObserver forwards the
 * source's completion or error only if it flips the flag first, and then disposes the set, timer
 * included. The TimeoutTask, if it flips the flag first, clears the set and signals a
 * TimeoutException. The downstream also disposes the set to cancel both.
 */
package rx.completable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import messages.TimeoutMessages;

import plugins.RxJavaPlugins;

import reactive.CompletableObserver;
import reactive.FlowSetupResult;
import reactive.Scheduler;

import disposable.CompositeDisposable2;
import disposable.Disposable2;

/**
 * Times out if the wrapped Completable didn't complete before the specified timeout.
 *
 */
public final class CompletableTimeout extends FlowSetupResult {
    public final FlowSetupResult source;

    public final long timeout;

    public final TimeUnit unit;

    public final Scheduler scheduler;

    public CompletableTimeout(FlowSetupResult source, long timeout, TimeUnit unit,
            Scheduler scheduler) {
        this.source = source;
        this.timeout = timeout;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(final CompletableObserver observer) {
        final CompositeDisposable2 set = new CompositeDisposable2();
        // The downstream receives the set before the timer or the source is started, so a disposal
        // at any later point reaches both.
        observer.onSubscribe(set);

        final AtomicBoolean once = new AtomicBoolean();

        // The timer is scheduled before the source is subscribed, so the timeout window counts
        // from here and includes the subscription. With timeout 5 and SECONDS, a source completing
        // at 3 seconds wins, and one still running at 5 seconds loses.
        set.add(scheduler.scheduleDelayed(new TimeoutTask(once, set, observer), timeout, unit));

        TimeoutObserver timeoutObserver = new TimeoutObserver(set, once, observer);

        source.subscribe(timeoutObserver);
    }

    /**
     * Declared as an inner class so that run() can read the enclosing timeout and unit for the
     * message.
     */
    public final class TimeoutTask implements Runnable {
        public final AtomicBoolean once;

        public final CompositeDisposable2 resources;

        public final CompletableObserver downstream;

        public TimeoutTask(AtomicBoolean once, CompositeDisposable2 resources,
                CompletableObserver downstream) {
            this.once = once;
            this.resources = resources;
            this.downstream = downstream;
        }

        @Override
        public final void run() {
            // Only the first of the timer and the source to flip once signals downstream.
            if (once.compareAndSet(false, true)) {
                // Resources are released through the set before the error is signalled.
                resources.clear();
                downstream.onError(new TimeoutException(TimeoutMessages.timeoutMessage(timeout, unit)));
            }
        }
    }

    public static final class TimeoutObserver implements CompletableObserver {
        public final CompositeDisposable2 resources;

        public final AtomicBoolean once;

        public final CompletableObserver downstream;

        public TimeoutObserver(CompositeDisposable2 resources, AtomicBoolean once,
                CompletableObserver downstream) {
            this.resources = resources;
            this.once = once;
            this.downstream = downstream;
        }

        @Override
        public final void onSubscribe(Disposable2 d) {
            // The source's disposable joins the set so that a timeout or a downstream disposal can
            // cancel it.
            resources.add(d);
        }

        @Override
        public final void onError(Throwable e) {
            if (once.compareAndSet(false, true)) {
                resources.dispose();
                downstream.onError(e);
            } else {
                // An error arriving after the timeout has fired cannot go downstream, so it is
                // sent to RxJavaPlugins.onError instead.
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public final void onComplete() {
            // A completion arriving after a timeout is ignored without any report.
            if (once.compareAndSet(false, true)) {
                resources.dispose();
                downstream.onComplete();
            }
        }
    }

}
