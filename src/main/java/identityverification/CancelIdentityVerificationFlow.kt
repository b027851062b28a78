/*
 * Calling it cancels the view model's errorsDispatcher and does nothing else.
 */
package identityverification

internal class CancelIdentityVerificationFlow(
    private val viewModel: PersonaComposeViewModel,
) {
    suspend operator fun invoke() {
        viewModel.errorsDispatcher.cancel()
    }
}
