package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.IncodeCameraState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Camera state filter.
 * Drops NotInitialized camera states and passes all others downstream.
 * This filter does not hold any state or updates VM.
 */
internal class CameraStateFilter(
    val downstream: FlowCollector<IncodeCameraState>
) : FlowCollector<IncodeCameraState> {
    override suspend fun emit(value: IncodeCameraState) {
        // Every other state, including Error, is passed downstream unchanged.
        if (value !is IncodeCameraState.NotInitialized) {
            downstream.emit(value)
        }
    }
}
