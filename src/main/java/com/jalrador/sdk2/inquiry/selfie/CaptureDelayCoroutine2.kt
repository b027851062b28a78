/*
 * Waits for the capture deadline, then resets the pose manager, drops any pending capture and
 * sends an action built from the capture state to the workflow.
 */
package com.jalrador.sdk2.inquiry.selfie

import com.squareup.workflow1.action
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import app.actions.DispatchingLambda
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class CaptureDelayCoroutine2(
    private val captureState: SelfieState.CaptureState,
    private val workflow: SelfieWorkflow,
    private val renderContext: StatefulWorkflow<SelfieWorkflow.Input, SelfieState, SelfieWorkflow.Output, Any>.RenderContext
) {
    suspend fun run() {
        // Wait until the capture deadline before resetting the pose manager.
        val durationRemaining = captureState.deadlineMillis - System.currentTimeMillis()

        // A deadline that has already passed gives a zero or negative duration, so delay returns
        // at once; e.g. deadline 5000, now 5300 gives -300 ms.
        delay(durationRemaining.toDuration(DurationUnit.MILLISECONDS))

        workflow.selfiePoseManager.reset()
        workflow.captureSession.pendingCapture = null

        renderContext
            .actionSink
            .send(workflow.action("", DispatchingLambda(captureState, 16)))
    }
}
