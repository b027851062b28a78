/*
 * Stateless singleton error callback that only logs a failed queue position update through Timber.
 */
package com.telrofen.welcome_sdk

import timber.log.Timber
internal object QueueUpdateErrorHandler : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) = onQueueUpdateError(error)

    fun onQueueUpdateError(e: Throwable) {
        Timber.e(e, "Queue update position failed")
    }
}
