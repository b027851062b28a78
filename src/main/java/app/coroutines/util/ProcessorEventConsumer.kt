/*
 * Routes each document processor outcome to the presenter. One singleton outcome sends
 * FlowCommand.Proceed, a capture result becomes FlowOutput.CaptureDocument, and a third kind
 * becomes an NFC-required exit.
 */
package app.coroutines.util

import app.functions4.ThrowingConsumer
import com.ixsafen.workflow.internal.ui.processor.d_2
import workflowstate.FlowCommand
import workflowstate.FlowOutput

internal class ProcessorEventConsumer(
    private val presenter: CardViewedRef
) : ThrowingConsumer<Any> {

    override fun accept(t: Any) {
        val processorOutcome = t as d_2.a_2
        // Unlike FlowEventConsumer, this consumer does not ignore unmatched outcomes; it throws
        // NoWhenBranchMatchedException.
        when {
            processorOutcome == d_2.a_2.a_3.a -> presenter.flowCommands().onNext(FlowCommand.Proceed)

            processorOutcome is d_2.a_2.c_2 -> {
                // The fields are passed in the order d, a, e, c, b, and that order must match the
                // parameter order of FlowOutput.CaptureDocument.
                presenter.flowOutput.onNext(
                    FlowOutput.CaptureDocument(
                        processorOutcome.d,
                        processorOutcome.a,
                        processorOutcome.e,
                        processorOutcome.c,
                        processorOutcome.b
                    )
                )
            }

            processorOutcome is d_2.a_2.b_2 -> {
                presenter.flowOutput.onNext(
                    FlowOutput.Failure.Exit(FlowOutput.Failure.Exit.Reason.EXIT_NFC_REQUIRED_FLOW)
                )
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
