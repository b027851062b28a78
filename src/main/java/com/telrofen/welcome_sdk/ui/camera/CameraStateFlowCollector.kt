package com.telrofen.welcome_sdk.ui.camera

import com.telrofen.camera.IncodeCameraState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies the same rule as CameraStateCollector; CameraStateFlowWrapper uses this class, so
 * filtering changes for the observer belong here.
 */
class CameraStateFlowCollector<T> constructor(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value !is IncodeCameraState.NotInitialized) {
            // Forward every non-NotInitialized item to the downstream collector
            return downstream.emit(value);
        } else {
            // NotInitialized states are dropped
            return Unit;
        }
    }
}
