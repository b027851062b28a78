/*
 * Passes only BoundsDetected events to the downstream collector and silently drops every other
 * DocumentAnalysisEvent; DocumentAnalysisFlow uses it as its filter.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.FlowCollector

private class BoundsFilterCollector(
    private val downstream: FlowCollector<DocumentAnalysisEvent>
) : FlowCollector<DocumentAnalysisEvent> {
    override suspend fun emit(value: DocumentAnalysisEvent) {
        if (value is DocumentAnalysisEvent.BoundsDetected) {
            downstream.emit(value)
        }
    }
}
