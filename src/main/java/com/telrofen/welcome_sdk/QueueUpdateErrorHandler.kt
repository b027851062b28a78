package com.telrofen.welcome_sdk

import logging.AppLogger

/**
 * Failures are only logged here; nothing is rethrown or passed to a listener.
 */
internal object QueueUpdateErrorHandler : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) = onQueueUpdateError(error)

    fun onQueueUpdateError(e: Throwable) {
        AppLogger.e(e, "Queue update position failed")
    }
}
