/*
 * Wraps the view model's send-verification-link call as a single suspend step.
 */
package feature.login.emailinput

internal class SendVerificationLinkContinuation(
    private val viewModel: EmailInputViewModel,
) {
    suspend fun run() = viewModel.sendEmailVerificationLink()
}
