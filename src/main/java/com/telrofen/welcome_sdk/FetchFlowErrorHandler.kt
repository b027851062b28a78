/*
 * Logs a failed flow fetch, then passes the same throwable to the listener when one was given.
 */
package com.telrofen.welcome_sdk

import timber.log.Timber

internal class FetchFlowErrorHandler(private val listener: IncodeWelcome.FetchFlowListener?) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable, "Couldn't fetch flows")
        listener?.onError(throwable)
    }
}
