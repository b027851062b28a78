/*
 * Each test builds a SelfieAutoCaptureTimeoutHandler on Dispatchers.Default with a timeout of a
 * few hundred milliseconds or less. It launches the timer in a shared scope and records callback
 * invocations through latches and atomic counters. All waits are in real time, so each margin is
 * chosen as a multiple of the test's timeout.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.time.Duration.Companion.milliseconds

/**
 * Selfie capture: auto capture falls back to manual capture when its time runs out; time
 * spent paused (e.g. the screen in the background) does not count, and a restart replaces the
 * pending timer.
 */
class SelfieAutoCaptureTimeoutHandlerTest {
    /**
     * SupervisorJob keeps one failing timer from cancelling the others. tearDown cancels the whole
     * scope, so no timer survives into the next test.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun expiredTimerSwitchesToManualCaptureOnce() {
        val handler = SelfieAutoCaptureTimeoutHandler(Dispatchers.Default, 150.milliseconds)
        val switches = AtomicInteger()
        val switched = CountDownLatch(1)
        handler.startAutoCaptureExpirationTimer(scope) { switches.incrementAndGet(); switched.countDown() }

        assertTrue(switched.await(3, TimeUnit.SECONDS))
        // The extra 300 ms, twice the 150 ms timeout, gives a second firing time to appear before
        // the count is checked.
        Thread.sleep(300)
        assertEquals(1, switches.get())
    }

    @Test
    fun pausedTimerDoesNotExpireUntilResumed() {
        val handler = SelfieAutoCaptureTimeoutHandler(Dispatchers.Default, 100.milliseconds)
        val switched = CountDownLatch(1)
        // Pausing before the start shows that a timer started while paused must also wait. The 600
        // ms wait is six times the 100 ms timeout.
        handler.pauseTimersIfActive()
        handler.startAutoCaptureExpirationTimer(scope) { switched.countDown() }

        assertFalse(switched.await(600, TimeUnit.MILLISECONDS))
        handler.resumeTimersIfActive()
        assertTrue(switched.await(3, TimeUnit.SECONDS))
    }

    @Test
    fun restartReplacesThePendingTimer() {
        val handler = SelfieAutoCaptureTimeoutHandler(Dispatchers.Default, 250.milliseconds)
        val first = AtomicInteger()
        val second = CountDownLatch(1)
        handler.startAutoCaptureExpirationTimer(scope) { first.incrementAndGet() }
        // The second start comes right after the first. If the first were still pending, it would
        // fire at about 250 ms, and the 300 ms sleep after the second fires covers that.
        handler.startAutoCaptureExpirationTimer(scope) { second.countDown() }

        assertTrue(second.await(3, TimeUnit.SECONDS))
        Thread.sleep(300)
        assertEquals(0, first.get())
    }
}
