/*
 * Collects the view model's analyzer events through CaptureEventFlow, so only orientation and
 * capture-candidate events reach DocumentEventCollector.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import kotlinx.coroutines.CoroutineScope

private class AnalyzerEventsCoroutine(private val viewModel: IdCaptureViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        CaptureEventFlow(viewModel.documentAnalyzerEvents()).collect(
            DocumentEventCollector(viewModel)
        )
    }
}
