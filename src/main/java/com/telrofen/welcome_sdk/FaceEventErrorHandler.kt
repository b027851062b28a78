/*
 * Logs a failure while setting faces and forwards it to the face event listener; with a null
 * listener the error is only logged.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.listeners.FaceEventListener
import timber.log.Timber
class FaceEventErrorHandler(
    private val listener: FaceEventListener?
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e(
            it,
            "Error occurred while setting faces."
        )
       listener?.onError(it)
    }
}
