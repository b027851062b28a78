package com.jalrador.sdk2.inquiry.selfie

import app.dispatch4.LambdaDispatcher
import com.google.android.gms.internal.measurement.MeasurementHelper
import workflow.StateWorkflow

internal class AcquireNextPoseCoroutine(
    private val workflow: SelfieWorkflow,
    private val poseIndex: Int,
    private val renderContext: StateWorkflow<SelfieWorkflow.Input, SelfieState, SelfieWorkflow.Output, Any>.RenderContext
) {
    suspend fun run() {
        val fetchResult = workflow.selfiePoseManager.getPose(poseIndex)

        // A Result holds either a value or an exception, so at most one of these two blocks runs.
        fetchResult.getOrNull()?.let { nextPose ->
            renderContext.baseContext
                .actionSink()
                .send(MeasurementHelper.createAction(workflow, LambdaDispatcher(6, workflow, nextPose)))
        }

        // On failure no pose action is sent; the error goes to the workflow's handler with the
        // same render context.
        fetchResult.exceptionOrNull()?.let {
            workflow.handleError(renderContext, it)
        }
    }
}
