/*
 * Counts a stream's total and acknowledged units under one lock, keeping acknowledged no greater
 * than total.
 */
package flowcontrol

@Suppress("SynchronizeOnThis")
internal class WindowCounter(val streamId: Int) {
    var total = 0L
        private set

    var acknowledged = 0L
        private set

    fun update(increment: Long = 0L, acknowledged: Long = 0L) {
        synchronized(this) {
            check(increment >= 0L)
            check(acknowledged >= 0L)
            total += increment
            this.acknowledged += acknowledged
            // Runs after both additions. For example, with total 10 and acknowledged 8,
            // update(acknowledged = 5) makes 13 and throws IllegalStateException.
            check(this.acknowledged <= total)
        }
    }

    val unacknowledged: Long
        /**
         * Uses the same lock as update, so both values come from one state.
         */
        @Synchronized
        get() = total - acknowledged

    override fun toString(): String {
        return "WindowCounter(" +
                "streamId=$streamId, " +
                "total=$total, " +
                "acknowledged=$acknowledged, " +
                "unacknowledged=$unacknowledged)"
    }
}
