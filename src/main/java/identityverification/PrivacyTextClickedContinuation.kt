/*
 * Each call emits one PrivacyTextClicked event into the Incode view model's events flow.
 */
package identityverification

internal class PrivacyTextClickedContinuation(
    private val viewModel: IncodeVerificationComposeViewModel,
) {
    suspend operator fun invoke() {
        viewModel.events.emit(IncodeVerificationComposeViewModel.VerificationEvent.PrivacyTextClicked)
    }
}
