/*
 * A ThreadFactory that gives every thread it creates the same name and the daemon setting chosen
 * at construction. Threads are returned without being started.
 */
package util.concurrent;

import java.util.concurrent.ThreadFactory;

public final class DaemonThreadFactory implements ThreadFactory {
    public final String threadName;
    public final boolean daemon;

    public DaemonThreadFactory(String threadName, boolean daemon) {
        this.threadName = threadName;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r, threadName);
        // This is set explicitly because a new Thread otherwise copies the daemon status of
        // whichever thread calls newThread.
        thread.setDaemon(daemon);
        return thread;
    }
}
