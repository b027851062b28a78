/*
 * A singleton Throwable callback that logs the error through Timber, with the throwable attached.
 */
package com.telrofen.welcome_sdk.ui.camera

import timber.log.Timber
internal object ConnectErrorLogger : (Throwable) -> Unit {

    override fun invoke(t: Throwable) = logConnectError(t)

    fun logConnectError(throwable: Throwable) {
        Timber.e(throwable, "Couldn't connect the camera preview with OpenTok")
    }
}
