/*
 * A scheduled executor with one core thread that passes each finished task and its throwable (null
 * when none) to logUncaughtTask with the held logger after the normal afterExecute. close calls
 * shutdown, then waits in day-long rounds until terminated. On the first interrupt it switches to
 * shutdownNow and keeps waiting.
 */
package app.executor

import app.concurrency.logUncaughtTask
import app.logger.ExecutorHolder
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal class LoggingScheduledExecutor internal constructor(
    private val logger: ExecutorHolder,
) : ScheduledThreadPoolExecutor(1),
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
                    // Catching InterruptedException clears the thread's flag, so it is set again
                    // before returning.
                    Thread.currentThread().interrupt()
                }
            }
        }
    }
}
