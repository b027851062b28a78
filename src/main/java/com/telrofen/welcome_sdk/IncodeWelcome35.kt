/*
 * Success callback for reading stored faces: it logs how many FaceInfo items arrived, then hands
 * the whole list to the listener unchanged.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.data.local.FaceInfo
import com.telrofen.welcome_sdk.listeners.FaceInfoListener
import timber.log.Timber

internal class FacesFetchedHandler(
    private val listener: FaceInfoListener,
) : (List<FaceInfo>) -> Unit {
    override fun invoke(faceInfoList: List<FaceInfo>) {
        // An empty list is still logged, as zero, and delivered.
        Timber.d("Total items: %s", faceInfoList.size)
        listener.onGetFacesCompleted(faceInfoList)
    }
}
