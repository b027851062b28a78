package com.jalrador.sdk2.inquiry.selfie

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import kotlinx.coroutines.delay
import updates.StateUpdate

// Waits one second, then sends the workflow's update action through the render context's sink.
internal suspend fun renderCaptureDelay(
    renderContext: StatefulWorkflow<SelfieWorkflow.Input, SelfieState, SelfieWorkflow.Output, Any>.RenderContext,
    workflow: SelfieWorkflow
) {
    // If the calling coroutine is cancelled during this wait, the action below is never sent.
    delay(1_000)
    renderContext.actionSink.send(workflow.action("", StateUpdate(21)))
}
