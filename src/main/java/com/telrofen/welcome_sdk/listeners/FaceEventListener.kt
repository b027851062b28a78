/*
 * Reports either completion or a failure with its Throwable.
 */
package com.telrofen.welcome_sdk.listeners

interface FaceEventListener {
    fun onComplete()
    fun onError(error: Throwable)
}
