/*
 * run suspends for the Finalize renderer's delayMillis, then passes a
 * SoftMandatoryParkingErrorComponent into the owner's render context.
 */
package app.videocapture

import app.actions3.SoftMandatoryParkingErrorComponent
import com.google.android.gms.internal.measurement.c0_2
import com.squareup.workflow1.StatefulWorkflow
import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureFlow
import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureResult
import kotlinx.coroutines.delay

internal class FinalizeVideoCaptureJob(
  private val renderer: SelfieCaptureResult.Finalize,
  private val owner: StatefulWorkflow<SelfieCaptureFlow.Input, SelfieCaptureResult, SelfieCaptureFlow.Output, Any>.RenderContext,
) {
  internal suspend fun run() {
    // The delay is cancellable, so cancelling the coroutine here means nothing reaches the render
    // context.
    delay(renderer.delayMillis)
    owner.a.c().d(c0_2.e(SoftMandatoryParkingErrorComponent(19)))
  }
}
