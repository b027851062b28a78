package com.telrofen.welcome_sdk.ui.id_capture

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.welcome_sdk.modules.IdScan
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/**
 * Falls back to manual capture when automatic capture has not succeeded within the module's
 * timeout. The time does not run while the timers are paused (help dialog, upload, background).
 */
internal class IdAutoCaptureTimeoutHandler(
    private val idScan: IdScan,
    private val analytics: IdCaptureAnalytics,
    private val repository: IdCaptureRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    private var autoCaptureJob: Job? = null

    @Volatile
    private var timersPaused = false

    @Volatile
    private var lastEvent: DocumentAnalysisEvent? = null

    fun cancelAutoCaptureTimers() {
        autoCaptureJob?.cancel()
    }

    fun pauseTimersIfActive() {
        timersPaused = true
    }

    fun resumeTimersIfActive() {
        timersPaused = false
    }

    // Waits in 100 ms steps; while paused the remaining time does not decrease.
    private suspend fun pausableDelay(duration: Duration) {
        var remainingTime = duration
        val interval = 100.milliseconds
        while (remainingTime > 0.seconds) {
            if (timersPaused) {
                delay(interval)
            } else {
                val delayTime = minOf(interval, remainingTime)
                delay(delayTime)
                remainingTime -= delayTime
            }
        }
    }

    /**
     * Starts the timer again from the full timeout. The analysis events are watched so that the
     * last one before expiry (why no capture succeeded) is recorded.
     */
    fun startAutoCaptureExpirationTimer(
        events: Flow<DocumentAnalysisEvent>,
        scope: CoroutineScope,
        switchToManualCapture: () -> Unit,
    ) {
        cancelAutoCaptureTimers()
        timersPaused = false
        lastEvent = null
        autoCaptureJob = scope.launch(dispatcher) {
            val watcher = launch { events.collect { lastEvent = it } }
            pausableDelay(repository.autoCaptureTimeout)
            watcher.cancel()
            Timber.d("Auto capture expired for ${idScan.idType}, switching to manual capture.")
            analytics.sendAutoCaptureTimeout(idScan.idType, lastEvent)
            switchToManualCapture()
        }
    }
}
