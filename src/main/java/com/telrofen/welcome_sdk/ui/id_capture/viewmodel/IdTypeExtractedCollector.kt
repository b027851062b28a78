/*
 * Handles extracted ID type events one at a time and publishes the view model's result in the
 * captured flag, which it shares with other collectors.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent.IdTypeExtracted
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class IdTypeExtractedCollector(
    private val capturedFlag: BooleanRef,
    private val viewModel: IdCaptureViewModel,
) : FlowCollector<IdTypeExtracted> {
    override suspend fun emit(value: IdTypeExtracted) {
        onIdTypeExtracted(value)
    }

    suspend fun onIdTypeExtracted(extracted: IdTypeExtracted) {
        capturedFlag.element = viewModel.handleIdTypeExtractedEvent(extracted)
        // Collection is sequential, so this pause also holds back the next event while other
        // readers of the flag skip their work.
        if (capturedFlag.element) {
            // Keep the flag raised for a short while before accepting further events
            delay(1500L)
        }
        // The flag is lowered on both paths, so a false result never leaves it set.
        capturedFlag.element = false
    }
}
