/*
 * Logs a failed waiting-time fetch and does nothing else, so the error is never passed to any
 * listener.
 */
package com.telrofen.welcome_sdk

import timber.log.Timber

private object WaitingTimeErrorHandler : kotlin.jvm.functions.Function1<Throwable, kotlin.Unit> {
    override fun invoke(throwable: Throwable) {
        onWaitingTimeError(throwable)
    }

    fun onWaitingTimeError(e: Throwable) {
        Timber.e(e, "Fetching estimated waiting time failed")
    }
}
