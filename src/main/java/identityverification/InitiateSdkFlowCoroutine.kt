/*
 * Emits a VerificationSelected event carrying the chosen state's token and configuration together
 * with the selected checks. The LinkedHashSet keeps the checks in the caller's insertion order.
 */
package identityverification

import java.util.LinkedHashSet

internal class InitiateSdkFlowCoroutine(
    private val viewModel: IxsafenVerificationComposeViewModel,
    private val selectedVerification: IxsafenVerificationComposeViewModel.ConsentUiState.Simple,
    private val selectedChecks: LinkedHashSet<CheckType>
) {
    
    
    suspend fun run() {
        viewModel.events.emit(
            IxsafenVerificationComposeViewModel.ConsentEvent.VerificationSelected(
                sdkToken = selectedVerification.token,
                sdkConfiguration = selectedVerification.configuration,
                additionalChecks = selectedChecks
            )
        )
    }
    
}
