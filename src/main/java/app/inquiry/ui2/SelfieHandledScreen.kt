/*
 * Binds a SelfieCaptureFlow child to its capture mode props and an output handler, forming a
 * HandledScreen whose state type is Nothing?.
 */
package app.inquiry.ui2

import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureFlow

class SelfieHandledScreen(
    override val child: SelfieCaptureFlow,
    override val props: SelfieCaptureFlow.SelfieCaptureMode,
    override val name: String,
    override val isSkippable: Boolean,
    override val handler: (SelfieCaptureFlow.SelfieOutput) -> Unit,
) : HandledScreen<SelfieCaptureFlow.SelfieCaptureMode, Nothing?, SelfieCaptureFlow.SelfieOutput>
