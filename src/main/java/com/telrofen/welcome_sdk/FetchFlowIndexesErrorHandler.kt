/*
 * Logs a failed flow-indexes fetch and passes the same throwable on to the indexes listener, which
 * is skipped when null.
 */
package com.telrofen.welcome_sdk

import timber.log.Timber

internal class FetchFlowIndexesErrorHandler(
    private val indexesListener: IncodeWelcome.FetchFlowIndexesListener?,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable, "Couldn't fetch flows indexes")
        indexesListener?.onError(throwable)
    }
}
