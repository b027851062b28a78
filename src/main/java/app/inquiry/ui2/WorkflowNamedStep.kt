/*
 * Pairs a workflow step fragment with the step name that name returns.
 */
package app.inquiry.ui2

import com.jalrador.sdk2.inquiry.internal.workflow.WorkflowStepFragment

class WorkflowNamedStep(
    val stepName: String,
    val fragment: WorkflowStepFragment,
) : NamedStep {
    override val name: String get() = stepName
}
