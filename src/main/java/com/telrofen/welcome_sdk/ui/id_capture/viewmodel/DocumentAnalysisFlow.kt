/*
 * Exposes a source analysis flow filtered to BoundsDetected events by inserting
 * BoundsFilterCollector on every collect, which makes its output fit BoundsDetectedFlow's cast.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class DocumentAnalysisFlow(
    private val source: Flow<DocumentAnalysisEvent>
) : Flow<DocumentAnalysisEvent> {
    override suspend fun collect(collector: FlowCollector<DocumentAnalysisEvent>) {
        source.collect(BoundsFilterCollector(collector))
    }
}
