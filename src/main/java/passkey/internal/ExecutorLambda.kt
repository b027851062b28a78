/*
 * Schedules a mode-1 CaptureRunnable with the controller and request on the controller's executor,
 * and throws UninitializedPropertyAccessException if that executor was never set.
 */
package passkey.internal

import app.callbacks3.CaptureRunnable
import credentials.CredentialRequest

class ExecutorLambda(
    val controller: ErrorReason,
    val request: CredentialRequest,
) : () -> Unit {
    override fun invoke() {
        val executor = controller.executor ?: throw UninitializedPropertyAccessException("executor")
        executor.execute(CaptureRunnable(1, controller, request))
    }
}
