/*
 * Exposes a document analysis event stream as a stream of capture candidates by routing each
 * upstream value through a casting collector, so any other event type makes collection fail with a
 * cast exception.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CaptureCandidateFlow(private val upstream: Flow<DocumentAnalysisEvent>) : Flow<DocumentAnalysisEvent.CaptureCandidateGenerated> {
    override suspend fun collect(collector: FlowCollector<DocumentAnalysisEvent.CaptureCandidateGenerated>) {
        upstream.collect(CaptureCandidateCollector(collector))
    }
}
