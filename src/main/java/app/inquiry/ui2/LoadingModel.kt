/*
 * Render key for the loading screen that carries styled step state, with a fixed name and never
 * skippable.
 */
package app.inquiry.ui2

import app.inquiry.di.InquiryStepState

internal class LoadingModel(
    val stepState: InquiryStepState.StyledStepState
) : RenderKey  {
    override val name: String
        get() = "\$pi2_loading"
    override val isSkippable: Boolean
        get() = false

}
