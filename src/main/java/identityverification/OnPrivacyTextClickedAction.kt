/*
 * Emits a single PrivacyTextClicked event to the view model's events.
 */
package identityverification

internal class OnPrivacyTextClickedAction(private val viewModel: PersonaVerificationComposeViewModel) {

    suspend operator fun invoke() {
        viewModel.events.emit(PersonaVerificationComposeViewModel.Event.PrivacyTextClicked)
    }
}
