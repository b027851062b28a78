/*
 * Render key for a selfie step, holding the capture mode, step name, skip flag and the callback
 * for selfie outputs.
 */
package app.inquiry.ui2

import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureFlow

class SelfieRenderKey(
    val selfieStepRef: SelfieCaptureFlow.SelfieCaptureMode,
    override val name: String,
    val skippable: Boolean,
    val stateHolder: (SelfieCaptureFlow.SelfieOutput) -> Unit,
) : RenderKey {
    override val isSkippable: Boolean
        get() = throw NullPointerException()
}
