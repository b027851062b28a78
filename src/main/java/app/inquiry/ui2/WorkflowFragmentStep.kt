/*
 * Pairs a workflow step fragment with a step name, and name returns stepName unchanged.
 */
package app.inquiry.ui2

import com.jalrador.sdk2.inquiry.internal.workflow.WorkflowStepFragment

class WorkflowFragmentStep(
    val stepName: String,
    val fragment: WorkflowStepFragment,
) : NamedStep {
    override val name: String get() = stepName
}
