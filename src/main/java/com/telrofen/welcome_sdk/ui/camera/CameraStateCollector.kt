/*
 * A FlowCollector wrapper that passes every value to the downstream collector except
 * IncodeCameraState.NotInitialized; CameraStateFlow uses it.
 */
package com.telrofen.welcome_sdk.ui.camera

import com.telrofen.camera.IncodeCameraState
import kotlinx.coroutines.flow.FlowCollector

class CameraStateCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // NotInitialized states are not passed on
        if (value !is IncodeCameraState.NotInitialized) {
            downstream.emit(value)
        }
    }
}
