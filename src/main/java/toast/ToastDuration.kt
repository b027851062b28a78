/*
 * Display lengths, in milliseconds, that the toast host waits before clearing a toast.
 */
package toast

enum class ToastDuration(val durationMs: Long) {
    DURATION_EXTRA_LONG(5000L),
    DURATION_LONG(3500L),
    DURATION_SHORT(2000L)
}
