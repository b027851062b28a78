/*
 * Wraps a Vibrator as a no-argument function that fires one 10 ms vibration each time it is
 * invoked. Its companion keeps a process-wide call counter and a cached thread id shared by all
 * callers.
 */
package com.telrofen.welcome_sdk.commons.utils

import android.os.Process
import android.os.Vibrator

class VibrationAction(private val vibrator: Vibrator) : () -> Unit {
    private fun vibrateOnce() {
        vibrator.vibrate(10L)
    }

    override fun invoke() {
        vibrateOnce()
    }

    companion object {
        @JvmField
        var cachedThreadId: Int = 0

        @JvmField
        var callCount: Int = 0

        // Refreshes the cached thread id once every 7722056 calls
        @JvmStatic
        fun threadId(): Int {
            val count = callCount
            callCount = count + 1
            // The first call sees count 0, so it reads the real id before any cached value is
            // returned. Counts 1 through 7722055 reuse the cache.
            if (count % 7722056 != 0) {
                return cachedThreadId
            }
            cachedThreadId = Process.myTid()
            return cachedThreadId
        }
    }
}
