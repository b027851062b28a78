package com.jalrador.sdk2.inquiry.selfie

import app.actions.DispatchingLambda
import com.google.android.gms.internal.measurement.MeasurementHelper
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import workflow.StateWorkflow

internal class CaptureDelayCoroutine2(
    private val captureState: SelfieState.CaptureState,
    private val workflow: SelfieWorkflow,
    private val renderContext: StateWorkflow<SelfieWorkflow.Input, SelfieState, SelfieWorkflow.Output, Any>.RenderContext
) {
    suspend fun run() {
        // Wait until the capture deadline before resetting the pose manager.
        val durationRemaining = captureState.deadlineMillis - System.currentTimeMillis()

        // If the deadline has already passed, the remainder is zero or negative and delay returns
        // at once.
        delay(durationRemaining.toDuration(DurationUnit.MILLISECONDS))

        workflow.selfiePoseManager.reset()
        workflow.captureSession.pendingCapture = null

        // Sent only after the reset and the cleared pending capture, so the resulting state change
        // never sees a stale capture.
        renderContext.baseContext
            .actionSink()
            .send(MeasurementHelper.createAction(workflow, DispatchingLambda(captureState, 16)))
    }
}
