package com.telrofen.camera

/**
 * The camera's state as IncodeCamera reports it: not started yet, running, or failed to start.
 */
sealed class IncodeCameraState {

    object NotInitialized : IncodeCameraState()

    object Initialized : IncodeCameraState()

    data class Error(val exception: Throwable) : IncodeCameraState()
}
