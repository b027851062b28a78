/*
 * Polls once a second while the shared enabled flag is set, sending CheckForVisibility with that
 * same flag each time; once the flag reads false after a send, polling stops.
 */
package com.jalrador.sdk2.inquiry.selfie

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal class ManualCaptureEnabledChecker(private val enabled: Ref.BooleanRef, private val sink: StatefulWorkflow<SelfieWorkflow.SelfieCaptureMode, SelfieCaptureResult, SelfieWorkflow.Output, Any>.RenderContext, private val workflow: SelfieWorkflow) {
    suspend fun run() {
    // If manual capture is already off, it returns at once and sends no check.
    if (!enabled.element) {
        return
      }
      // While manual capture is enabled, wait a bit and then check again.
      while (true) {
        delay(MANUAL_CAPTURE_SHOW_DELAY)
        sink.actionSink.send(workflow.CheckForVisibility(enabled))
        // The flag is read again after each send, because the sent action holds the same ref and
        // may have cleared it.
        if (!enabled.element) break
      }
  }

  companion object {
    private const val MANUAL_CAPTURE_SHOW_DELAY = 1000L
  }
}
