/*
 * Pairs a UI step fragment with a step name, which name returns unchanged.
 */
package app.inquiry.ui2

import com.jalrador.sdk2.inquiry.ui.uiStep.UiStepFragment

class UiNamedStep(
    val stepName: String,
    val fragment: UiStepFragment,
) : NamedStep {
    override val name: String get() = stepName
}
