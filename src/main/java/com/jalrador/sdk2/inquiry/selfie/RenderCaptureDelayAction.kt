package com.jalrador.sdk2.inquiry.selfie

import com.google.android.gms.internal.measurement.c0_2
import kotlinx.coroutines.delay
import updates.StateUpdate
import workflow.StatefulWorkflow

// Waits one second, then sends the workflow's update action through the render context's sink.
internal suspend fun renderCaptureDelay(
    renderContext: StatefulWorkflow<SelfieWorkflow.Input, SelfieState, SelfieWorkflow.Output, Any>.RenderContext,
    workflow: SelfieWorkflow
) {
    // If the calling coroutine is cancelled during this wait, the action below is never sent.
    delay(1_000)
    renderContext.actionSink.send(c0_2.d(workflow, StateUpdate(21)))
}
