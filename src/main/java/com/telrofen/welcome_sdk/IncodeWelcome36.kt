/*
 * Error callback for a failed database read of faces that logs the throwable before passing it to
 * the listener, which here is never null.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.listeners.FaceInfoListener
import timber.log.Timber

internal class FacesReadErrorHandler(
    private val listener: FaceInfoListener,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable, "Error occurred while reading from database.")
        listener.onError(throwable)
    }
}
