/*
 * Binds a CaptureUi child to its government ID props and an event handler, as a HandledScreen
 * whose state type is Nothing?.
 */
package app.inquiry.ui2

import app.connection.CaptureUi

class CaptureHandledScreen(
    override val child: CaptureUi,
    override val props: CaptureUi.GovernmentIdStepProps,
    override val name: String,
    override val isSkippable: Boolean,
    override val handler: (CaptureUi.CaptureUiEvents) -> Unit,
): HandledScreen<CaptureUi.GovernmentIdStepProps, Nothing?, CaptureUi.CaptureUiEvents>
