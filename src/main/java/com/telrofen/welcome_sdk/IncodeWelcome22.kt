package com.telrofen.welcome_sdk

import logging.Logger

internal class FetchFlowIndexesErrorHandler(
    private val indexesListener: IncodeWelcome.FetchFlowIndexesListener?,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Logged before the optional listener, so failures show up even with no listener.
        Logger.e(throwable, "Couldn't fetch flows indexes")
        indexesListener?.onError(throwable)
    }
}
