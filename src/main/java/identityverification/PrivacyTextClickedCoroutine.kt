/*
 * Emits the PrivacyTextClicked event on the view model's event stream.
 */
package identityverification

internal class PrivacyTextClickedCoroutine(private val viewModel: IxsafenVerificationComposeViewModel) {
    
    
    suspend fun run() {
        viewModel.events.emit(
            IxsafenVerificationComposeViewModel.ConsentEvent.PrivacyTextClicked
        )
    }
    
}
