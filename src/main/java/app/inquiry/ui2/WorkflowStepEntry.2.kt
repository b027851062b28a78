/*
 * Pairs a step name with a possibly null workflow fragment, exposed as NamedStep.
 */
package app.inquiry.ui2

import com.jalrador.sdk2.inquiry.internal.workflow.WorkflowStepFragment

public class WorkflowStepEntry(
    private val stepName: String,
    public val workflowFragment: WorkflowStepFragment?,
) : NamedStep {
    override val name: String get() = stepName
}
