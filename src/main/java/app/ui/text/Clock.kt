/*
 * Abstracts reading both wall-clock time and elapsed real time.
 */
package app.ui.text

interface Clock {
    fun currentTimeMillis(): Long
    fun elapsedRealtime(): Long
}
