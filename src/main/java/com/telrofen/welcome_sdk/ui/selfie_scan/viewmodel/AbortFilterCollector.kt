/*
 * Forwards to a wrapped collector only the abort events of a face analysis stream, dropping every
 * other event type.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.viewmodel

import com.telrofen.camera.analysis.face.FaceAnalysisEvent

import kotlinx.coroutines.flow.FlowCollector

internal class AbortFilterCollector(private val downstream: FlowCollector<FaceAnalysisEvent>) : FlowCollector<FaceAnalysisEvent> {
    override suspend fun emit(value: FaceAnalysisEvent) {
        // Pass on only AnalysisAbortEvent
        if (value is FaceAnalysisEvent.AnalysisAbortEvent) {
            // Suspends until downstream has handled the event.
            downstream.emit(value)
        }
    }
}
