package com.jalrador.sdk2.inquiry.selfie

import kotlinx.coroutines.delay
import workflow.Workflow2

internal class ManualCaptureCountdownCoroutine(private val sink: Workflow2<SelfieWorkflow.SelfieCaptureMode, SelfieCaptureResult, SelfieWorkflow.Output, Any>.RenderContext, private val workflow: SelfieWorkflow) {
   suspend fun run() {
    // After 1,000 ms it sends ResetSelfieCaptureModeAction once. Cancelling during the wait skips
    // the reset.
    delay(COUNTDOWN_DELAY)
    sink.baseContext.actionSink.send(workflow.ResetSelfieCaptureModeAction())
  }

  companion object {
    private const val COUNTDOWN_DELAY = 1 * 1000L
  }
}
