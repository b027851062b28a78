/*
 * Renders HelmetSelfieScreen from the view model's observed state, passing its error flag, whether
 * the phase is UNLOCKING_THE_HELMET_LOCK, and three view-model callbacks.
 */
package io.bratavo.voi.ride

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import ui.HelmetSelfieScreen

@Composable
fun HelmetUnlockComposable(fragment: HelmetUnlockFragment) {
  val viewModel = fragment.viewModel
  // Nothing is drawn until the state has a value.
  val state = viewModel.state.observeAsState().value ?: return
  // Keyed on viewModel, these method references stay the same instances across recompositions.
  val onCancel = remember(viewModel) { viewModel::onCancel }
  val onAcknowledged = remember(viewModel) { viewModel::onAcknowledged }
  val onRetry = remember(viewModel) { viewModel::onRetry }
  HelmetSelfieScreen(
    state.hasError,
    state.phase == HelmetUnlockViewModel.Phase.UNLOCKING_THE_HELMET_LOCK,
    onAcknowledged,
    onCancel,
    onRetry,
  )
}
