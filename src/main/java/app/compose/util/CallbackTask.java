/*
 * Runs callable on whatever thread executes this task, turns any thrown Exception into a null
 * result, and posts a ResultRunnable so callback receives it on handler's thread.
 */
package app.compose.util;

import android.os.Handler;

public final class CallbackTask<T> implements Runnable
{
    public FontCallable callable;
    public FontConsumer callback;
    public Handler handler;

    @Override
    public final void run()
    {
        Object result;

        try
        {
            result = callable.call();
        }
        catch(Exception e)
        {
            result = null;
        }

        handler.post(new ResultRunnable(callback, result));
    }
}
