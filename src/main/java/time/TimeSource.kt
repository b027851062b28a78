package time

/** Monotonic time since boot, in milliseconds. */
interface TimeSource {
    fun elapsedRealtimeMillis(): Long
}
