/*
 * Forwards only capture candidate events from a document analysis stream and quietly drops every
 * other event type.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.FlowCollector

class DocumentEventCollector<T>(private val downstream: FlowCollector<DocumentAnalysisEvent>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a DocumentAnalysisEvent throws a cast exception here rather than
        // being dropped.
        when (value as DocumentAnalysisEvent) {
            is DocumentAnalysisEvent.CaptureCandidateGenerated -> {
                downstream.emit(value)
            }

            else -> { /* no-op */ }
        }
    }
}
