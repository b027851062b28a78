package com.jalrador.sdk2.inquiry.selfie

import app.dorlenex.DispatchFunction1
import com.google.android.gms.internal.measurement.MeasurementHelper
import workflow.StateWorkflow

internal class RenderPostCoroutine(
    private val renderContext: StateWorkflow<SelfieWorkflow.Input, SelfieState, SelfieWorkflow.Output, Any>.RenderContext,
    private val workflow: SelfieWorkflow
) {
    /**
     * This is not suspending: it queues one action on the render context's sink and returns
     * without waiting for it to be handled.
     */
    fun run() {
        renderContext.baseContext
            .actionSink()
            .send(MeasurementHelper.createAction(workflow, DispatchFunction1(workflow, 15)))
    }
}
