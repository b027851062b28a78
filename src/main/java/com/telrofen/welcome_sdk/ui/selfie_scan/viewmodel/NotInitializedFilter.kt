/*
 * Collector decorator that forwards every camera state except NotInitialized to the wrapped
 * collector, keeping their order.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.viewmodel

import com.telrofen.camera.IncodeCameraState

import kotlinx.coroutines.flow.FlowCollector

internal class NotInitializedFilter(private val downstream: FlowCollector<IncodeCameraState>) : FlowCollector<IncodeCameraState> {
    override suspend fun emit(value: IncodeCameraState) {
        // Eat NotInitialized
        if (value !is IncodeCameraState.NotInitialized) {
            // Suspends until downstream handles the state, so upstream waits for it.
            downstream.emit(value)
        }
    }
}
