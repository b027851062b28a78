/*
 * A singleton (Throwable) -> Unit handler that records the preview connection failure through
 * Timber.e.
 */
package com.telrofen.welcome_sdk.ui.camera

import timber.log.Timber
internal object ConnectErrorReporter : (Throwable) -> Unit {

    override fun invoke(t: Throwable) = reportConnectError(t)

    fun reportConnectError(throwable: Throwable) {
        Timber.e(throwable, "Couldn't connect the camera preview with OpenTok")
    }
}
