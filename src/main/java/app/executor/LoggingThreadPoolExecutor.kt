/*
 * A thread pool with one core thread, at most maxThreads threads and an idle keep-alive given in
 * milliseconds, fed from the supplied deque. After each task it passes the task and its throwable
 * to logUncaughtTask with the held logger. close shuts the pool down and waits until it
 * terminates, moving to shutdownNow on the first interrupt and restoring the interrupt flag
 * afterwards.
 */
package app.executor

import app.concurrency.logUncaughtTask
import app.logger.ExecutorHolder
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * A ThreadPoolExecutor only starts threads beyond the core one when the queue refuses a task, so
 * with an unbounded deque all work runs on a single thread.
 */
internal class LoggingThreadPoolExecutor internal constructor(
    maxThreads: Int,
    keepAlive: Long,
    queue: LinkedBlockingDeque<Runnable>,
    private val logger: ExecutorHolder,
) : ThreadPoolExecutor(1, maxThreads, keepAlive, TimeUnit.MILLISECONDS, queue),
    AutoCloseable {

    override fun afterExecute(
        r: Runnable?,
        t: Throwable?,
    ) {
        super.afterExecute(r, t)
        logUncaughtTask(r, t, logger)
    }

    override fun close() {
        if (this as Any !== ForkJoinPool.commonPool()) {
            var terminated = isTerminated()
            if (!terminated) {
                shutdown()
                var interrupted = false
                while (!terminated) {
                    try {
                        terminated = awaitTermination(1L, TimeUnit.DAYS)
                    } catch (e: InterruptedException) {
                        if (!interrupted) {
                            shutdownNow()
                            interrupted = true
                        }
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }
    }
}
