/*
 * Builds the ID type pipeline. It conflates analyzer events, lets the view model gate them, casts
 * them to IdTypeExtracted and hands them to a collector that updates the shared captured flag.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer

internal class IdTypeObserver(
    private val viewModel: IdCaptureViewModel,
    private val capturedFlag: BooleanRef,
) {
    suspend operator fun invoke() {
        // Conflation drops stale events while the collector waits out its pause.
        viewModel.documentAnalyzerEvents().buffer(
            capacity = Channel.CONFLATED,
        ).let {
            FilteredEventFlow(it, viewModel)
        }.let {
            IdTypeExtractedFlow(it)
        }.let {
            it.collect(IdTypeExtractedCollector(capturedFlag, viewModel))
        }
    }

}
