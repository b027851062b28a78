package identityverification

import kotlinx.coroutines.delay

internal class SdkFlowCancelledAction(private val viewModel: PersonaVerificationComposeViewModel) {

    /**
     * If the coroutine is cancelled during the delay, the reset never runs.
     */
    suspend operator fun invoke() {
        // Short pause before the state is reset.
        delay(100)
        viewModel.resetState()
    }
}
