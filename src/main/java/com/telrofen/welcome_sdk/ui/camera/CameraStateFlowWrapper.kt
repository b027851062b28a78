/*
 * Filters NotInitialized out of an upstream camera-state flow by wrapping each collector in
 * CameraStateFlowCollector. CameraStateObserver relies on this, so its first() call returns the
 * first meaningful state.
 */
package com.telrofen.welcome_sdk.ui.camera

import com.telrofen.camera.IncodeCameraState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CameraStateFlowWrapper constructor(
    private val upstream: Flow<IncodeCameraState>
) : Flow<IncodeCameraState> {
    override suspend fun collect(collector: FlowCollector<IncodeCameraState>) {
        val delegateCollector = CameraStateFlowCollector<IncodeCameraState>(collector);
        this.upstream.collect(delegateCollector);
    }
}
