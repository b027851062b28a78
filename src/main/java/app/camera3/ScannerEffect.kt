/*
 * Passes each view model event to a handler that calls onDismiss whenever a Reset arrives.
 */
package app.camera3

import app.flow.collectEach

internal suspend fun ScannerEffect(
  viewModel: VehicleCodeScannerViewModel,
  onDismiss: () -> Unit,
) {
  viewModel.eventsFlow.collectEach { event ->
    when (event) {
      VehicleCodeScannerViewModel.Event.Reset -> {
        onDismiss()
      }
    }
  }
}
