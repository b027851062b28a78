/*
 * Sends a single action, built from the workflow and a fixed number, to the render context's
 * action sink.
 */
package com.jalrador.sdk2.inquiry.selfie

import com.squareup.workflow1.action
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import app.dorlenex.DispatchFunction1

internal class RenderPostCoroutine(
    private val renderContext: StatefulWorkflow<SelfieWorkflow.Input, SelfieState, SelfieWorkflow.Output, Any>.RenderContext,
    private val workflow: SelfieWorkflow
) {
    /**
     * Not marked suspend, so callers need no coroutine to run it.
     */
    fun run() {
        renderContext
            .actionSink
            .send(workflow.action("", DispatchFunction1(workflow, 15)))
    }
}
