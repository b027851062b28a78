package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Generic T accepts any upstream; the cast in emit is the only type check.
 */
class CaptureCandidateCollector<T>(private val downstream: FlowCollector<DocumentAnalysisEvent.CaptureCandidateGenerated>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Upstream only carries capture candidates; anything else fails the cast.
        downstream.emit(value as DocumentAnalysisEvent.CaptureCandidateGenerated)
    }
}
