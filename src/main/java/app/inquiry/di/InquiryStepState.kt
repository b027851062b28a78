/*
 * Sealed set of step UI states; the one shown variant bundles a step style, a visibility flag and
 * a dependency provider.
 */
package app.inquiry.di

import app.di.factory.DependencyProvider
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyle

internal sealed class InquiryStepState {
    class StyledStepState(
        val style: StepStyle,
        val isVisible: Boolean,
        val resourceProvider: DependencyProvider,
    ) : InquiryStepState()
}
