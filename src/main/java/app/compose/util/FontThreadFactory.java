/*
 * Gives every executor thread the name "fonts-androidx" and background priority 10. The priority
 * is set at the start of run because Process.setThreadPriority acts on the calling thread.
 */
package app.compose.util;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public final class FontThreadFactory implements ThreadFactory
{
    public static final class FontThread extends Thread
    {
        public final int priority;

        public FontThread(Runnable runnable)
        {
            super(runnable, "fonts-androidx");

            priority = 10;
        }

        @Override
        public final void run()
        {
            Process.setThreadPriority(priority);

            super.run();
        }
    }

    @Override
    public final Thread newThread(Runnable runnable)
    {
        return new FontThread(runnable);
    }
}
