/*
 * Accepts every ScheduledExecutorService call and does nothing. Scheduling, submitting and
 * invoking return null instead of a future or list, and execute drops the command. The executor
 * never reports itself as shut down or terminated, so callers cannot use those checks to detect
 * the end of work. close follows the usual shutdown sequence, which here finishes at once.
 */
package app.executor

import java.util.concurrent.Callable
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/** A [ScheduledExecutorService] that ignores all tasks. */
internal class NoOpScheduledExecutorService :
    ScheduledExecutorService,
    AutoCloseable {

    /**
     * Each scheduling method returns null rather than a ScheduledFuture, so a caller that keeps
     * the result has nothing to cancel or wait on.
     */
    override fun schedule(
        command: Runnable,
        delay: Long,
        unit: TimeUnit,
    ): Nothing? = null

    override fun <V> schedule(
        callable: Callable<V>,
        delay: Long,
        unit: TimeUnit,
    ): Nothing? = null

    override fun scheduleAtFixedRate(
        command: Runnable,
        initialDelay: Long,
        period: Long,
        unit: TimeUnit,
    ): Nothing? = null

    override fun scheduleWithFixedDelay(
        command: Runnable,
        initialDelay: Long,
        delay: Long,
        unit: TimeUnit,
    ): Nothing? = null

    /**
     * shutdown changes nothing, so isShutdown and isTerminated below still return false after it.
     */
    override fun shutdown() = Unit

    override fun shutdownNow(): Nothing? = null

    override fun isShutdown(): Boolean = false

    override fun isTerminated(): Boolean = false

    /**
     * Returns false immediately without waiting, whatever the timeout.
     */
    override fun awaitTermination(
        timeout: Long,
        unit: TimeUnit,
    ): Boolean = false

    override fun submit(task: Runnable?): Nothing? = null

    override fun <T> submit(
        task: Runnable?,
        result: T,
    ): Nothing? = null

    override fun <T> submit(task: Callable<T>): Nothing? = null

    override fun execute(command: Runnable?) = Unit

    override fun <T> invokeAll(tasks: MutableCollection<out Callable<T>>): Nothing? = null

    override fun <T> invokeAll(
        tasks: MutableCollection<out Callable<T>>,
        timeout: Long,
        unit: TimeUnit,
    ): Nothing? = null

    override fun <T> invokeAny(tasks: MutableCollection<out Callable<T>>): Nothing? = null

    override fun <T> invokeAny(
        tasks: MutableCollection<out Callable<T>>,
        timeout: Long,
        unit: TimeUnit,
    ): Nothing? = null

    /**
     * Trace: isTerminated is false, so shutdown runs as a no-op. The single awaitTermination call
     * returns false without throwing, so interrupted stays false. The method then returns without
     * looping again or touching the interrupt flag.
     */
    override fun close() {
        if (this as Any !== ForkJoinPool.commonPool()) {
            var terminated = isTerminated()
            if (!terminated) {
                shutdown()
                var interrupted = false
                if (!terminated) {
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
