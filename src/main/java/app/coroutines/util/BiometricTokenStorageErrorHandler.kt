/*
 * Turns a failure from biometric token storage into a logged error and a FlowOutput.Failure.Error
 * sent to the presenter's flowOutput.
 */
package app.coroutines.util

import app.functions4.ThrowingConsumer
import timber.log.Timber
import com.ixsafen.workflow.IxsafenWorkflow
import workflowstate.FlowOutput

/**
 * Handles errors that occurs when a biometric token is being stored.
 */
internal class BiometricTokenStorageErrorHandler(
    private val presenter: CardViewedRef
) : ThrowingConsumer<Any> {

    override fun accept(t: Any) {
        val throwable = t as Throwable
        Timber.e(throwable, "Error happened while storing a biometric token")
        // Listeners on flowOutput get the original throwable as the cause of a storage-specific
        // exception, which keeps these failures apart from retrieval failures.
        presenter.flowOutput.onNext(
            FlowOutput.Failure.Error(
                IxsafenWorkflow.WorkflowException.WorkflowBiometricTokenStorageException(
                    "Error happened while storing a biometric token",
                    throwable
                )
            )
        )
    }
}
