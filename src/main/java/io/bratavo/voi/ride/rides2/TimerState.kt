package io.bratavo.voi.ride.rides2

/**
 * Timer shown on a rental card: either the time left or the time elapsed.
 */
internal sealed interface TimerState {
    /**
     * Both values are in milliseconds, and formatDuration renders either one.
     */
    data class Countdown(
        val remainingMs: Long,
    ) : TimerState

    data class Elapsed(
        val elapsedMs: Long,
    ) : TimerState
}
