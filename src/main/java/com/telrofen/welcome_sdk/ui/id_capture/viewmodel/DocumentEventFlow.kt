/*
 * Wraps a document analysis event stream so each collection filters it through
 * DocumentEventCollector, passing on only capture candidates while keeping the general event type.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DocumentEventFlow(private val upstream: Flow<DocumentAnalysisEvent>) : Flow<DocumentAnalysisEvent> {
    override suspend fun collect(collector: FlowCollector<DocumentAnalysisEvent>) {
        upstream.collect(DocumentEventCollector(collector))
    }
}
