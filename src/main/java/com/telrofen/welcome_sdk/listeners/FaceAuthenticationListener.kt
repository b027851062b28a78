package com.telrofen.welcome_sdk.listeners

import androidx.annotation.Keep
import com.telrofen.welcome_sdk.results.FaceAuthenticationResult

@Keep
interface FaceAuthenticationListener : BaseListener {

    /**
     * Callback for the face authentication result.
     *
     * @property faceAuthenticationResult will contain the same data as [com.telrofen.welcome_sdk.results.FaceAuthenticationResult]
     */
    fun onFaceAuthenticationCompleted(faceAuthenticationResult: FaceAuthenticationResult)
}
