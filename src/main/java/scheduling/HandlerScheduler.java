/*
 * Scheduler that runs work on an Android Handler's thread. Direct schedule posts a
 * ScheduledRunnable with postDelayed. createWorker returns a HandlerWorker that tags every message
 * it sends with itself as obj, so its dispose can remove all of its pending messages in one call.
 * ScheduledRunnable wraps each task, so that dispose removes it from the handler and a throwable
 * from the task goes to ErrorHooks instead of out of run.
 */
package scheduling;

import concurrency.BaseScheduler;
import app.rx.disposables.DisposedSignal;
import plugins.ErrorHooks;
import reactive.Disposable2;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends BaseScheduler {

    public final Handler handler;

    public static final class HandlerWorker extends BaseScheduler.Worker {

        public final Handler handler;
        /**
         * volatile, so a dispose on another thread is seen by schedule without a lock.
         */
        public volatile boolean disposed;

        public HandlerWorker(Handler handler) {
            super(0);
            this.handler = handler;
        }

        @Override // Disposable2
        public void dispose() {
            this.disposed = true;
            // removeCallbacksAndMessages(this) matches messages whose obj is this worker, which
            // schedule sets; messages that other workers or the scheduler posted to the same
            // handler stay queued.
            this.handler.removeCallbacksAndMessages(this);
        }

        @Override // Disposable2
        public boolean isDisposed() {
            return this.disposed;
        }

        @SuppressLint({"NewApi"})
        @Override // BaseScheduler.Worker
        public Disposable2 schedule(Runnable runnable, long j10, TimeUnit unit) {
            if (unit == null) {
                throw new NullPointerException("unit == null");
            } else if (this.disposed) {
                return DisposedSignal.INSTANCE;
            } else {
                Handler handler = this.handler;
                ScheduledRunnable scheduledRunnable = new ScheduledRunnable(handler, runnable);
                // Sending a Message with the runnable as its callback, instead of using
                // postDelayed, is what allows obj to carry the worker token that dispose looks
                // for.
                Message obtain = Message.obtain(handler, scheduledRunnable);
                obtain.obj = this;
                // toMillis truncates, so 1500 microseconds becomes a 1 ms delay; Handler treats a
                // negative delay as zero.
                this.handler.sendMessageDelayed(obtain, unit.toMillis(j10));
                // Checks disposed again after sending. If dispose ran between the first check and
                // the send, its removal may have missed this message, so the message is removed
                // here and the disposed signal is returned.
                if (!this.disposed) {
                    return scheduledRunnable;
                }
                this.handler.removeCallbacks(scheduledRunnable);
                return DisposedSignal.INSTANCE;
            }
        }
    }

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    public static final class ScheduledRunnable implements Runnable, Disposable2 {

        public final Handler handler;
        public final Runnable task;
        public volatile boolean disposed;

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.task = runnable;
        }

        @Override // Disposable2
        public void dispose() {
            // Removing the callback stops the task only if it has not started; run does not check
            // disposed, so a task already running finishes.
            this.handler.removeCallbacks(this);
            this.disposed = true;
        }

        @Override // Disposable2
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public void run() {
            try {
                this.task.run();
            } catch (Throwable th2) {
                // The throwable is not rethrown here; what happens to it next is up to
                // ErrorHooks.onError.
                ErrorHooks.onError(th2);
            }
        }
    }

    @Override
    public BaseScheduler.Worker createWorker() {
        return new HandlerWorker(this.handler);
    }

    @Override
    public Disposable2 schedule(Runnable runnable, long j10, TimeUnit unit) {
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }
        Handler handler2 = this.handler;
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(handler2, runnable);
        // Unlike the worker path, no token is set, so a runnable posted here can be cancelled only
        // through its own dispose.
        handler2.postDelayed(scheduledRunnable, unit.toMillis(j10));
        return scheduledRunnable;
    }
}
