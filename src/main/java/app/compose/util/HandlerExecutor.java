/*
 * Adapts a Handler to Executor by posting each runnable. A null handler or runnable throws
 * NullPointerException, and a post the handler refuses, such as while its looper quits, becomes
 * RejectedExecutionException.
 */
package app.compose.util;

import static java.util.Objects.requireNonNull;

import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor
{
    public final Handler handler;

    public HandlerExecutor(@NonNull Handler handler)
    {
        this.handler = requireNonNull(handler);
    }

    @Override
    public final void execute(@NonNull Runnable runnable)
    {
        if(!handler.post(requireNonNull(runnable)))
            throw new RejectedExecutionException(handler + " is shutting down");
    }
}
