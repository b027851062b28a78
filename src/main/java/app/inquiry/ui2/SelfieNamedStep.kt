/*
 * Pairs a selfie step fragment with a step name, which name returns unchanged.
 */
package app.inquiry.ui2

import com.jalrador.sdk2.inquiry.selfie.selfieStep.SelfieStepFragment

class SelfieNamedStep(
    val stepName: String,
    val stepFragment: SelfieStepFragment,
) : NamedStep {
    override val name: String get() = stepName
}
