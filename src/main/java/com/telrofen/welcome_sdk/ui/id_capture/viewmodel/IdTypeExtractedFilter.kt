/*
 * Narrows a general analyzer event collector to IdTypeExtracted by casting each event, so it
 * relies on upstream, such as ShouldProcessFilter, passing only that subtype.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent.IdTypeExtracted
import kotlinx.coroutines.flow.FlowCollector

class IdTypeExtractedFilter(
    private val downstream: FlowCollector<IdTypeExtracted>,
) : FlowCollector<DocumentAnalysisEvent> {
    override suspend fun emit(value: DocumentAnalysisEvent) {
        val idTypeExtractedEvent = value as IdTypeExtracted
        downstream.emit(idTypeExtractedEvent)
    }
}
