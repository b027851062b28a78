/*
 * Clears manual-entry UI and typed code when active turns disabled, then stores isEnabled so
 * repeated disabled calls skip the reset.
 */
package app.camera3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.update

internal fun ScannerStateEffect(
  isActive: MutableState<Boolean>,
  isEnabled: Boolean,
  viewModel: VehicleCodeScannerViewModel,
) {
  if (isActive.value && !isEnabled) {
    viewModel.uiState.update {
      it.copy(
        showManualCodeEntryUI = false,
        manualInputCode = "",
      )
    }
  }
  isActive.value = isEnabled
}
