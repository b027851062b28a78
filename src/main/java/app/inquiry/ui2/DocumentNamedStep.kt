/*
 * Pairs a document step fragment with a step name, which name returns unchanged.
 */
package app.inquiry.ui2

import com.jalrador.sdk2.inquiry.document.step.DocumentStepFragment

internal class DocumentNamedStep(
    val stepName: String,
    val fragment: DocumentStepFragment,
) : NamedStep {
    override val name: String get() = stepName
}
