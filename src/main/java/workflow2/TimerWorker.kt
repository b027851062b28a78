/*
 * Emits a single Unit once delayMs has passed after collection starts.
 */
package workflow2

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

public class TimerWorker(
    public val delayMs: Long,
) : Worker2<Unit> {
    /**
     * Timers with equal delays are equal, hence the same worker, and also compatible, so asking
     * again for the same delay keeps the running timer.
     */
    public final override fun isSameWorkerAs(otherWorker: Worker2<*>) : Boolean = equals(otherWorker)

    public final override fun isCompatibleWith(otherWorker: Worker2<*>) : Boolean =
            otherWorker is TimerWorker && otherWorker.delayMs == delayMs

    public final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimerWorker) return false
        return delayMs == other.delayMs
    }

    public final override fun hashCode(): Int = delayMs.hashCode()

    /**
     * Each collection starts a fresh delay.
     */
    public final override fun run(): Flow<Unit> = flow {
        delay(delayMs)
        emit(Unit)
    }

    public final override fun toString(): String = "TimerWorker(delayMs=$delayMs)"
}
