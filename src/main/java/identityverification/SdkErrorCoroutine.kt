/*
 * Suspends with delay(100) and then resets the view model's state.
 */
package identityverification

import delays.delay

internal class SdkErrorCoroutine(private val viewModel: IxsafenVerificationComposeViewModel) {
    
    
    suspend fun run() {
        delay(100)
        viewModel.resetState()
    }
    
}
