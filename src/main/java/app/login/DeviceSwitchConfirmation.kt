/*
 * Builds the device activation screen: a white column with a lock icon, a heading, a description
 * and an activate button, driven by DeviceSwitchViewModel. The screen collects uiState to show a
 * loading overlay while isLoading is true and a backend error dialog while activationError is set.
 * Navigation comes only from the view model's events flow: the first DeviceSwitchConfirmed calls
 * onConfirm, and the first DeviceChangeLimitReached calls onCancel.
 */
package app.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.tooltip.AppTheme
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.PresetButton
import app.ui.error.showBackendError
import app.compose.screens.AlertDialogPrimaryAction
import app.compose.screens.LoadingOverlayDialog
import app.login.deviceswitch.DeviceSwitchViewModel
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import org.koin.androidx.compose.koinViewModel

/**
 * The view model defaults to one resolved through Koin. The two callbacks are invoked only by the
 * navigation events collected below, never by the button directly.
 */
@Composable
fun DeviceSwitchConfirmationScreen(
    viewModel: DeviceSwitchViewModel = koinViewModel(),
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // collectAsState recomposes this screen on every uiState emission, so the overlay and the
    // dialog always follow the latest state.
    val state by viewModel.uiState.collectAsState()
    ActivateDeviceButton(onClick = viewModel::onActivateDeviceClicked)
    if (state.isLoading) LoadingOverlayDialog()
    state.activationError?.let {
        // Closing the dialog and pressing OK both call onErrorDialogDismissed, so there is one
        // dismissal path to keep in sync.
        showBackendError(
            error = it,
            onCloseRequested = viewModel::onErrorDialogDismissed,
            primaryAction = AlertDialogPrimaryAction(stringResource(R.string.button_title_ok), viewModel::onErrorDialogDismissed)
        )
    }
    // Keyed on the view model, the collectors start once per view model instance and are cancelled
    // when the screen leaves composition.
    LaunchedEffect(viewModel) {
        // Both collectors run side by side in the effect's scope. take(1) stops each one after its
        // first match, so onConfirm and onCancel fire at most once per effect run.
        viewModel.events.filterIsInstance<DeviceSwitchViewModel.NavigationEvent.DeviceSwitchConfirmed>().take(1).onEach { onConfirm() }.launchIn(this)
        viewModel.events.filterIsInstance<DeviceSwitchViewModel.NavigationEvent.DeviceChangeLimitReached>().take(1).onEach { onCancel() }.launchIn(this)
    }
}

@Composable
fun ActivateDeviceButton(onClick: () -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(Colors.white), Arrangement.Center, Alignment.CenterHorizontally
    ) {
        // A null content description makes the icon decorative for accessibility. It is tinted
        // cream and drawn over the white background.
        Image(
            painterResource(R.drawable.ic_lock),
            null,
            Modifier
                .padding(start = Dimens.paddingHorizontal, top = Dimens.paddingVertical)
                .size(46.dp),
            colorFilter = ColorFilter.tint(Colors.cream)
        )
        Text(
            stringResource(R.string.device_switch_activation_dialog_heading),
            Modifier.padding(horizontal = Dimens.paddingHorizontal, vertical = Dimens.paddingVertical),
            style = AppTheme.VoiTypography.h2
        )
        // The weighted spacer takes the column's leftover height, pushing the description and the
        // button toward the bottom.
        Spacer(Modifier.weight(1f))
        Text(
            stringResource(R.string.device_switch_activation_dialog_description),
            Modifier.padding(horizontal = Dimens.paddingHorizontal),
            style = AppTheme.VoiTypography.disclaimer,
            textAlign = TextAlign.Center
        )
        PresetButton(
            Modifier
                .padding(Dimens.paddingHorizontal)
                .testTag("deviceSwitchConfirmationScreenActivateDeviceBtn"),
            text = stringResource(R.string.device_switch_activation_dialog_activate_device),
            style = ButtonColor.BLACK,
            onClick = onClick
        )
    }
}
