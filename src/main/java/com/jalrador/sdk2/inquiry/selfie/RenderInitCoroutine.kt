/*
 * Calls CameraStarter.unbind on the workflow's context, then onReady on any callbacks.
 */
package com.jalrador.sdk2.inquiry.selfie

import app.camera2.CameraStarter

internal class RenderInitCoroutine(
    private val workflow: SelfieWorkflow
) {
    suspend fun run() {
        CameraStarter.unbind(workflow.context)

        workflow.callbacks?.onReady()
    }
}
