/*
 * Turns a failure from biometric token retrieval into a logged error and a
 * FlowOutput.Failure.Error sent to the presenter's flowOutput, with the cause wrapped in a
 * retrieval-specific workflow exception.
 */
package app.coroutines.util

import app.functions4.ThrowingConsumer
import timber.log.Timber
import com.ixsafen.workflow.IxsafenWorkflow
import workflowstate.FlowOutput

/**
 * Handles an error that occurs when retrieving a biometric token.
 */
internal class BiometricTokenRetrievalErrorHandler(
    private val presenter: CardViewedRef
) : ThrowingConsumer<Any> {

    override fun accept(t: Any) {
        // The cast throws ClassCastException for any value that is not a Throwable, so only error
        // callbacks can be wired here.
        val throwable = t as Throwable
        Timber.e(throwable, "Error happened during biometric token retrieval flow")
        presenter.flowOutput.onNext(
            FlowOutput.Failure.Error(
                IxsafenWorkflow.WorkflowException.WorkflowBiometricTokenRetrievalException(
                    "Error happened during biometric token retrieval flow",
                    throwable
                )
            )
        )
    }
}
