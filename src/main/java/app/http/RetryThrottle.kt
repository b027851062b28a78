package app.http

import android.os.SystemClock

/**
 * When an attempt last failed, by [clock] (elapsed real time, so wall-clock changes don't shorten a
 * wait); null until the first failure. Callers lock on the throttle while they read or write it.
 * [defaultsMask] is the mask of defaulted arguments the compiled callers pass; it does not change
 * the behaviour.
 */
class RetryThrottle(@Suppress("UNUSED_PARAMETER") defaultsMask: Int = 0) {
    var lastFailure: Long? = null

    val clock: () -> Long = { SystemClock.elapsedRealtime() }
}
