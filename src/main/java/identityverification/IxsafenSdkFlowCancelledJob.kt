/*
 * Waits 100 milliseconds, then has the view model finish cancelling the SDK flow.
 */
package identityverification

import kotlinx.coroutines.delay

internal class IxsafenSdkFlowCancelledJob(
    private val viewModel: IxsafenVerificationComposeViewModel
) {
    suspend fun run() {
        delay(100)
        viewModel.completeSdkFlowCancellation()
    }
}
