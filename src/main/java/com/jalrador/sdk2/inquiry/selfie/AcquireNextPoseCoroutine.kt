/*
 * Fetches the pose at poseIndex from the workflow's pose manager and reports the outcome back to
 * the workflow through the render context.
 */
package com.jalrador.sdk2.inquiry.selfie

import com.squareup.workflow1.action
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import app.dispatch4.LambdaDispatcher

internal class AcquireNextPoseCoroutine(
    private val workflow: SelfieWorkflow,
    private val poseIndex: Int,
    private val renderContext: StatefulWorkflow<SelfieWorkflow.Input, SelfieState, SelfieWorkflow.Output, Any>.RenderContext
) {
    suspend fun run() {
        val fetchResult = workflow.selfiePoseManager.getPose(poseIndex)

        // A fetched pose reaches the workflow only as an action sent through the action sink.
        fetchResult.getOrNull()?.let { nextPose ->
            renderContext
                .actionSink
                .send(workflow.action("", LambdaDispatcher(6, workflow, nextPose)))
        }

        fetchResult.exceptionOrNull()?.let {
            workflow.handleError(renderContext, it)
        }
    }
}
