package com.telrofen.welcome_sdk.ui.camera

import cz.AppLogger

internal object ConnectErrorLogger : (Throwable) -> Unit {

    override fun invoke(t: Throwable) = logConnectError(t)

    /**
     * This only logs; the error is not rethrown or handled further here.
     */
    fun logConnectError(throwable: Throwable) {
        AppLogger.Logger2.e(throwable, "Couldn't connect the camera preview with OpenTok")
    }
}
