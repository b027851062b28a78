/*
 * Narrows a DocumentAnalysisEvent flow to a BoundsDetected flow by collecting the source and
 * casting each event before passing it on.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class BoundsDetectedFlow(
    private val source: Flow<DocumentAnalysisEvent>
) : Flow<DocumentAnalysisEvent.BoundsDetected> {
    override suspend fun collect(collector: FlowCollector<DocumentAnalysisEvent.BoundsDetected>) {
        source.collect(object : FlowCollector<DocumentAnalysisEvent> {
            override suspend fun emit(value: DocumentAnalysisEvent) {
                // A non-BoundsDetected event makes this cast throw ClassCastException and ends
                // collection, so the source should be pre-filtered, for example by
                // DocumentAnalysisFlow.
                collector.emit(value as DocumentAnalysisEvent.BoundsDetected)
            }
        })
    }
}
