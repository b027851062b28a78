/*
 * Executor that posts each runnable to a Handler's message queue.
 */
package app.compat;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        // Makes a null task fail with NullPointerException before anything is posted.
        runnable.getClass();
        Handler handler = this.handler;
        // post returns false when the handler's looper is quitting, so the task is rejected
        // instead of dropped.
        if (!handler.post(runnable)) {
            throw new RejectedExecutionException(handler + " is shutting down");
        }
    }
}
