/*
 * A Flow of camera states that drops NotInitialized. Each collect call collects the upstream again
 * through a fresh CameraStateCollector.
 */
package com.telrofen.welcome_sdk.ui.camera

import com.telrofen.camera.IncodeCameraState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CameraStateFlow(private val upstream: Flow<IncodeCameraState>) : Flow<IncodeCameraState> {

    override suspend fun collect(collector: FlowCollector<IncodeCameraState>) {
        upstream.collect(CameraStateCollector(collector))
    }
}
