/*
 * Pairs a government ID step fragment with a step name, which name returns unchanged.
 */
package app.inquiry.ui2

import com.jalrador.sdk2.inquiry.governmentid.persona_workflow.GovernmentIdStepFragment

class GovernmentIdNamedStep(
    val stepName: String,
    val fragment: GovernmentIdStepFragment,
) : NamedStep {
    override val name: String get() = stepName
}
