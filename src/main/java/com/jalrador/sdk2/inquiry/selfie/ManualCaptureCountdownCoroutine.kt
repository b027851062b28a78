/*
 * After one second, sends the selfie workflow's ResetSelfieCaptureModeAction through the render
 * context's action sink.
 */
package com.jalrador.sdk2.inquiry.selfie

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import kotlinx.coroutines.delay

internal class ManualCaptureCountdownCoroutine(private val sink: StatefulWorkflow<SelfieWorkflow.SelfieCaptureMode, SelfieCaptureResult, SelfieWorkflow.Output, Any>.RenderContext, private val workflow: SelfieWorkflow) {
   suspend fun run() {
    delay(COUNTDOWN_DELAY)
    sink.actionSink.send(workflow.ResetSelfieCaptureModeAction())
  }

  companion object {
    /**
     * 1 × 1000 ms = 1000 ms, passed to delay.
     */
    private const val COUNTDOWN_DELAY = 1 * 1000L
  }
}
