package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.IncodeCameraState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A wrapper around the camera state flow that filters out NotInitialized camera states.
 */
internal class CameraStateFlow(
    private val upstream: Flow<IncodeCameraState>,
) : Flow<IncodeCameraState> {
    override suspend fun collect(collector: FlowCollector<IncodeCameraState>) {
        // A new filter wraps each collector, so no state is shared between collections.
        upstream.collect(CameraStateFilter(collector))
    }
}
