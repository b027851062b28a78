/*
 * Render key for a government ID step, holding its props, step name, skip flag and event callback.
 */
package app.inquiry.ui2

import app.connection.CaptureUi

class GovernmentIdRenderKey(
    val props: CaptureUi.GovernmentIdStepProps,
    override val name: String,
    val skippable: Boolean,
    val stateHolder: (CaptureUi.CaptureUiEvents) -> Unit,
): RenderKey {
    override val isSkippable: Boolean
        get() = throw NullPointerException()
}
