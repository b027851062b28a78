/*
 * Logs a failed flows fetch through Timber, then reports the same error to the listener if one was
 * given.
 */
package com.telrofen.welcome_sdk

import timber.log.Timber
internal class FetchFlowsErrorHandler(private val listener: IncodeWelcome.FetchFlowsListener?) : Function1<Throwable, Unit> {

    override operator fun invoke(error: Throwable) = onFetchFlowsError(error)

  fun onFetchFlowsError(error: Throwable) {
    Timber.e(error, "Couldn't fetch flows")
    listener?.onError(error)
  }
}
