/*
 * Performs one countdown tick: after one second it sends the selfie workflow's CountdownAction
 * with 1000 ms, the given countdown state and the render props.
 */
package com.jalrador.sdk2.inquiry.selfie

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import kotlinx.coroutines.delay

internal class CountdownToCaptureCoroutine(private val renderProps: SelfieWorkflow.SelfieCaptureMode, private val sink: StatefulWorkflow<SelfieWorkflow.SelfieCaptureMode, SelfieCaptureResult, SelfieWorkflow.Output, Any>.RenderContext, private val workflow: SelfieWorkflow, private val countdownState: SelfieCaptureResult.CountdownState) {
     suspend fun run() {
       // This wait matches the 1000 ms passed to CountdownAction, so the tick reports the time
       // actually waited.
       delay(1000L)
       sink.actionSink.send(workflow.CountdownAction(1000L, countdownState, renderProps))
   }
}
