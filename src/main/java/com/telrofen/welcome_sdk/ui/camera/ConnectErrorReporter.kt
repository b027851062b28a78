package com.telrofen.welcome_sdk.ui.camera

import cz.AppLogger

internal object ConnectErrorReporter : (Throwable) -> Unit {

    override fun invoke(t: Throwable) = reportConnectError(t)

    /**
     * Same message as ConnectErrorLogger; this also only logs and never rethrows.
     */
    fun reportConnectError(throwable: Throwable) {
        AppLogger.Logger2.e(throwable, "Couldn't connect the camera preview with OpenTok")
    }
}
