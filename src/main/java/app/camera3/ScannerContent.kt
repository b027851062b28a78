/*
 * Switches between the scanning panel and the camera permission screen using the permission flag
 * in the shared UI state. With permission granted, it copies the relevant state fields into
 * ScanPaymentPanel and passes it view model handlers for every user action. Without permission, it
 * shows CameraPermissionScreen, whose grant callback goes to the view model.
 */
package app.camera3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import app.permission.compose.CameraPermissionScreen

@Composable
internal fun ScannerContent(
  modifier: Modifier,
  viewModel: VehicleCodeScannerViewModel,
  onBack: () -> Unit,
  state: MutableState<VehicleCodeScannerViewModel.ScannerUiState>,
  focusManager: FocusManager,
) {
  // Reading state.value during composition makes this function recompose whenever the state object
  // is replaced.
  if (state.value.isCameraPermissionGranted) {
    val isInstantScanEnabled = state.value.isInstantScanEnabled
    val showHelpDialog = state.value.showHelpDialogue
    val isInstantScanOptionAvailable = state.value.isInstantScanOptionAvailable
    val isFlashOn = state.value.isFlashOn
    val showManualEntryUI = state.value.showManualCodeEntryUI
    val manualCodeString = state.value.manualInputCode
    val pricingPaymentLayoutState = state.value.pricingLayout
    // The manual submit lambda reads state.value at click time rather than the earlier snapshot,
    // so it submits the latest typed code; it clears focus before submitting.
    ScanPaymentPanel(
      modifier = modifier,
      isInstantScanOptionAvailable = isInstantScanOptionAvailable,
      isInstantScanEnabled = isInstantScanEnabled,
      isFlashOn = isFlashOn,
      showManualEntryUI = showManualEntryUI,
      manualInputCode = manualCodeString,
      showHelpDialog = showHelpDialog,
      onHelpClicked = viewModel::onHelpClicked,
      onBack = onBack,
      onScanSubmitClicked = viewModel::onScanRequestClicked,
      onToggleFlashClicked = viewModel::onToggleFlashClicked,
      onSubmitManualCodeClicked = {
        focusManager.clearFocus()
        viewModel.onManualCodeSubmit(state.value.manualInputCode)
      },
      onChangeInstantScanState = viewModel::onChangeInstantScanState,
      onDismissHelpDialog = viewModel::onDismissHelpDialog,
      onCodeEntered = viewModel::onCodeEntered,
      animationLayout =
        pricingPaymentLayoutState?.let {
          // When pricingLayout is null, both animationLayout and colorHolder are passed as null.
          it.layout
        },
      colorHolder =
        pricingPaymentLayoutState?.let {
          it.colorHolder
        },
    )
  } else {
    CameraPermissionScreen(
      modifier = null,
      onPermissionGranted = viewModel::onPermissionGranted,
    )
  }
}
