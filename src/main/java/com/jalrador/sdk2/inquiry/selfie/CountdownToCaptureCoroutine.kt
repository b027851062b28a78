package com.jalrador.sdk2.inquiry.selfie

import kotlinx.coroutines.delay
import workflow.Workflow2

internal class CountdownToCaptureCoroutine(private val renderProps: SelfieWorkflow.SelfieCaptureMode, private val sink: Workflow2<SelfieWorkflow.SelfieCaptureMode, SelfieCaptureResult, SelfieWorkflow.Output, Any>.RenderContext, private val workflow: SelfieWorkflow, private val countdownState: SelfieCaptureResult.CountdownState) {
     suspend fun run() {
       // One tick: after 1,000 ms it sends CountdownAction with 1000 ms elapsed. Each run sends
       // only one tick.
       delay(1000L)
       sink.baseContext.actionSink.send(workflow.CountdownAction(1000L, countdownState, renderProps))
   }
}
