/*
 * Connects the view model's one-off events to screen callbacks while the composable stays on
 * screen.
 */
package pelsanix.verification

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
internal fun VerificationEventCollector(
    viewModel: PelsanixVerificationViewModel,
    onClose: () -> Unit,
) {
    // Keying on viewModel restarts collection when the instance changes and cancels it when
    // leaving composition.
    LaunchedEffect(viewModel) {
        viewModel.events.collect {
            when (it) {
                ScreenAction.Close -> onClose()
            }
        }
    }
}
