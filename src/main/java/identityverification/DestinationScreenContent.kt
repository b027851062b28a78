/*
 * Shows the result content for the view model, with onClose as the close action.
 */
package identityverification

import androidx.compose.runtime.Composable

@Composable
internal fun DestinationScreenContent(
    viewModel: IdentityVerificationComposeViewModel,
    onClose: () -> Unit
) {
    ResultContent(viewModel, onClose)
}
