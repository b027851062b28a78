package com.telrofen.welcome_sdk

import logging.Logger

internal class FetchFlowErrorHandler(private val listener: IncodeWelcome.FetchFlowListener?) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Logs regardless of listener presence; a null listener just skips the callback.
        Logger.e(throwable, "Couldn't fetch flows")
        listener?.onError(throwable)
    }
}
