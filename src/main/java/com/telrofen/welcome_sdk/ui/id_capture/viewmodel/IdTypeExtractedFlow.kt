/*
 * Presents an analyzer event flow as a flow of IdTypeExtracted events by routing each collection
 * through IdTypeExtractedFilter, so the source must carry only that event type.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent.IdTypeExtracted
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IdTypeExtractedFlow(
    private val sourceFlow: Flow<DocumentAnalysisEvent>,
) : Flow<IdTypeExtracted> {
    override suspend fun collect(collector: FlowCollector<IdTypeExtracted>) {
        sourceFlow.collect(IdTypeExtractedFilter(collector))
    }
}
