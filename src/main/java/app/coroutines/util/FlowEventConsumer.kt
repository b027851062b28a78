/*
 * Translates each completion outcome into a presenter signal. Proceed sends FlowCommand.Proceed,
 * exit sends a user-exit failure, and cancel ends the flow with FlowOutput.Finished.
 */
package app.coroutines.util

import app.functions4.ThrowingConsumer
import capture.flow.CompletionNavigator
import workflowstate.FlowCommand
import workflowstate.FlowOutput

internal class FlowEventConsumer(
    private val presenter: CardViewedRef
) : ThrowingConsumer<Any> {

    override fun accept(t: Any) {
        val flowOutcome = t as CompletionNavigator.Outcome
        // The when has no else branch, so any other outcome is silently ignored. A value that is
        // not an Outcome fails at the cast.
        when {
            flowOutcome == CompletionNavigator.Outcome.ProceedOutcome ->
                presenter.flowCommands().onNext(FlowCommand.Proceed)
            flowOutcome == CompletionNavigator.Outcome.ExitOutcome ->
                presenter.flowOutput.onNext(
                    FlowOutput.Failure.Exit(FlowOutput.Failure.Exit.Reason.USER_EXIT_FLOW)
                )
            flowOutcome == CompletionNavigator.Outcome.CanceledOutcome ->
                presenter.flowOutput.onNext(FlowOutput.Finished)
        }
    }
}
