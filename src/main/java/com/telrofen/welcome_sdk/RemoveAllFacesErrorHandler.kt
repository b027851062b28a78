/*
 * Logs a failure while removing all faces and forwards it to the face event listener when one is
 * set.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.listeners.FaceEventListener
import timber.log.Timber
internal class RemoveAllFacesErrorHandler(
    private val listener: FaceEventListener?
) : (Throwable) -> Unit {

    private fun onRemoveAllFacesError(t: Throwable) {
        Timber.e(t, "Error occurred while removing all faces.")
        listener?.onError(t)
    }

    override fun invoke(t: Throwable) = onRemoveAllFacesError(t)
}
