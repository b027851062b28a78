/*
 * Posts the error to the controller's executor as a mode-0 CompletionRunnable, reporting it as an
 * unknown creation failure; throws if no executor is set.
 */
package passkey.internal

class ExecutorErrorLambda(
    val controller: ErrorReason,
    val error: Throwable
) : () -> Unit {
    override fun invoke() {
        val executor = controller.executor ?: throw UninitializedPropertyAccessException("executor")
        executor.execute(CompletionRunnable(0, controller, error))
    }
}
