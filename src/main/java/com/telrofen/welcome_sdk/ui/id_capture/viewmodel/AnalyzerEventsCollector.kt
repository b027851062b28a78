/*
 * Feeds document analyzer events to the view model until one is handled successfully, keeping only
 * the newest event while handling is busy and skipping events while the shared captured flag is
 * raised.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.filter

internal class AnalyzerEventsCollector(
    private val viewModel: IdCaptureViewModel,
    private val capturedFlag: BooleanRef,
    private val processedFlag: BooleanRef,
) {
    suspend fun collectAnalyzerEvents() {
        viewModel.documentAnalyzerEvents().buffer(
            capacity = Channel.CONFLATED,
        ).filter {
            !capturedFlag.element && viewModel.shouldProcessAnalyzerEvents()
        }.collect {
            // Once a handler has returned true, every later event is ignored, because nothing in
            // this class lowers the flag again.
            if (processedFlag.element) return@collect
            processedFlag.element = viewModel.handleAnalyzerEvents(it)
        }
    }
}
