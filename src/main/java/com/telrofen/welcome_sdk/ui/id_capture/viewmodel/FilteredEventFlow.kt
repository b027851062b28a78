/*
 * Wraps an analyzer event flow so that each collector sees only the events ShouldProcessFilter
 * lets through; the filter is built again for every collection, against the given view model.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredEventFlow(
    private val sourceFlow: Flow<DocumentAnalysisEvent>,
    private val viewModel: IdCaptureViewModel,
) : Flow<DocumentAnalysisEvent> {
    override suspend fun collect(collector: FlowCollector<DocumentAnalysisEvent>) {
        collector.let { ShouldProcessFilter(it, viewModel) }.let {
            sourceFlow.collect(it)
        }
    }
}
