/*
 * Wraps a camera state flow so each collector receives every upstream state except NotInitialized,
 * filtered per emission by NotInitializedFilter.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.viewmodel

import com.telrofen.camera.IncodeCameraState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CameraStateFlow(private val upstream: Flow<IncodeCameraState>) : Flow<IncodeCameraState> {
    override suspend fun collect(collector: FlowCollector<IncodeCameraState>) {
        upstream.collect(NotInitializedFilter(downstream = collector))
    }
}
