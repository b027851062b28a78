package identityverification

import kotlinx.coroutines.delay

internal class SdkFlowErrorAction(private val viewModel: PersonaVerificationComposeViewModel) {

    /**
     * Ends like the cancelled path; cancelling during the delay skips the reset.
     */
    suspend operator fun invoke() {
        // Short pause before the state is reset.
        delay(100)
        viewModel.resetState()
    }
}
