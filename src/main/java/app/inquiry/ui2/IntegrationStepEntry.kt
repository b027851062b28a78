/*
 * Pairs a step name with an integration fragment and exposes the name through NamedStep.
 */
package app.inquiry.ui2

import com.jalrador.sdk2.inquiry.integration.fragment.IntegrationStepFragment

public class IntegrationStepEntry(
    private val stepName: String,
    public val integrationFragment: IntegrationStepFragment,
) : NamedStep {
    override val name: String get() = stepName
}
