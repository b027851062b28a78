/*
 * Adapts a BoundsDetected collector to receive the general DocumentAnalysisEvent stream by casting
 * each value.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.FlowCollector

private class BoundsDetectedCollector(
    private val downstream: FlowCollector<DocumentAnalysisEvent.BoundsDetected>
) : FlowCollector<DocumentAnalysisEvent> {
    override suspend fun emit(value: DocumentAnalysisEvent) {
        // Any other event kind throws ClassCastException, so upstream must filter first.
        downstream.emit(value as DocumentAnalysisEvent.BoundsDetected)
    }
}
