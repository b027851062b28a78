/*
 * Carries a callback and its result, so whichever thread runs it delivers the result through
 * accept; CallbackTask posts it to a handler.
 */
package app.compose.util;

public final class ResultRunnable implements Runnable
{
    public final FontConsumer callback;
    public final Object result;

    public ResultRunnable(FontConsumer consumer, Object obj)
    {
        callback = consumer;
        result = obj;
    }

    @Override
    public final void run()
    {
        callback.accept(result);
    }
}
