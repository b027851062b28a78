/*
 * Waits three seconds, then sends the selfie workflow's AutoTakePictureAction through the render
 * context's action sink.
 */
package com.jalrador.sdk2.inquiry.selfie

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import kotlinx.coroutines.delay

internal class CaptureDelayCoroutine(private val sink: StatefulWorkflow<SelfieWorkflow.SelfieCaptureMode, SelfieCaptureResult, SelfieWorkflow.Output, Any>.RenderContext, private val workflow: SelfieWorkflow) {
  suspend fun run() {
    delay(CAPTURE_DELAY)
    sink.actionSink.send(workflow.AutoTakePictureAction())
  }

  companion object {
    /**
     * 3 × 1000 ms = 3000 ms, in the milliseconds that delay expects.
     */
    private const val CAPTURE_DELAY = 3 * 1000L //  After 3s
  }
}
