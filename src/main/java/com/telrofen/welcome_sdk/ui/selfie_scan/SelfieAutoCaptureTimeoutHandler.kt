/*
 * Runs one pausable countdown that calls a callback to fall back to manual capture once the
 * auto-capture timeout has elapsed. startAutoCaptureExpirationTimer cancels any earlier job, then
 * launches on the given scope a child coroutine that waits through pausableDelay and invokes the
 * callback. pauseTimersIfActive and resumeTimersIfActive flip a shared flag that pausableDelay
 * checks every 100 ms, so paused time is not counted.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan

import timber.log.Timber
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

class SelfieAutoCaptureTimeoutHandler(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val autoCaptureTimeout: Duration,
) {
    private var autoCaptureJob: Job? = null

    @Volatile
    private var timersPaused = false

    fun cancelAutoCaptureTimers() {
        // Cancelling the outer job also cancels its nested launch; with no job yet this does
        // nothing.
        autoCaptureJob?.cancel()
        Timber.d("Timer Cancelled")
    }

    // Waits in 100 ms steps; while the timers are paused the remaining time does not decrease.
    suspend fun pausableDelay(duration: Duration) {
        var remainingTime = duration
        val interval = 100.milliseconds

        while (remainingTime > 0.seconds) {
            if (timersPaused) {
                delay(interval)
            } else {
                // Example: 250 ms remaining gives waits of 100, 100 and then 50 ms.
                val delayTime = minOf(interval, remainingTime)
                delay(delayTime)
                remainingTime -= delayTime
            }
        }
    }

    fun pauseTimersIfActive() {
        timersPaused = true
    }

    fun resumeTimersIfActive() {
        timersPaused = false
    }

    /**
     * Auto-capture timer for fallback to manual capture.
     */
    fun startAutoCaptureExpirationTimer(
        scope: CoroutineScope,
        switchToManualCapture: () -> Unit,
    ) {
        // Restarting resets the full timeout; the paused flag is left unchanged, so a restart
        // while paused stays paused.
        cancelAutoCaptureTimers()
        autoCaptureJob =
            scope.launch(dispatcher) {
                launch {
                    Timber.d("Start timer, duration: ${autoCaptureTimeout.toDouble(DurationUnit.SECONDS)}s.")
                    pausableDelay(autoCaptureTimeout)
                    Timber.d("Expired, switching to manual capture.")
                    // Runs on the handler's dispatcher, Dispatchers.IO by default, not necessarily
                    // the main thread.
                    switchToManualCapture()
                }
            }
    }
}
