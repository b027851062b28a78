/*
 * Wraps an analysis event flow so that each collect routes events through CaptureEventFilter,
 * giving a flow of only capture-candidate and orientation events.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class CaptureEventFlow(
    private val source: Flow<DocumentAnalysisEvent>
) : Flow<DocumentAnalysisEvent> {
    override suspend fun collect(collector: FlowCollector<DocumentAnalysisEvent>) {
        source.collect(
            CaptureEventFilter(collector)
        )
    }
}
