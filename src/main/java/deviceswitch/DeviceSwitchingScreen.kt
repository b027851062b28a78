/*
 * Shows a screen that asks the user to activate this device, and links a view model to navigation
 * callbacks. DeviceSwitchingScreen collects UI state from the view model. It always draws the
 * activation content and adds a loading overlay or a backend error dialog on top when the state
 * calls for one. Button taps go straight to the view model. One-shot events from its events flow
 * are turned into the blocked or success callbacks, so the caller decides where to navigate.
 * ActivateDeviceContent holds no state and only reports clicks.
 */
package deviceswitch

import androidx.compose.foundation.layout.systemBarsPadding
import app.compose.screens.AlertDialogPrimaryAction
import app.compose.screens.LoadingOverlayDialog
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import app.ui.error.showBackendError
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import io.bratavo.voi.R
import app.dorlenex.AppTheme
import app.dorlenex.StringResources

@Composable
fun DeviceSwitchingScreen(
    viewModel: DeviceSwitchConfirmationViewModel,
    onSwitchingBlocked: () -> Unit,
    onSwitchingSuccess: () -> Unit,
) {
    // Collection follows the lifecycle, so state updates are not collected while the screen is
    // below the started state.
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()

    ActivateDeviceContent(onClick = viewModel::onActivateDeviceClicked)

    // The overlay draws over the activation content, which stays composed underneath.
    if (uiState.isLoading) {
        LoadingOverlayDialog()
    }

    // The dialog is shown for as long as activationError is non-null. Both the OK action and the
    // close request go to onErrorDialogDismissed.
    uiState.activationError?.let {
        showBackendError(
            error = it,
            primaryAction = AlertDialogPrimaryAction(
                action = viewModel::onErrorDialogDismissed,
                label = StringResources.localized(R.string.strings_ok),
            ),
            onCloseRequested = viewModel::onErrorDialogDismissed,
        )
    }

    // Keyed on the view model, so collection starts once and restarts only if a different instance
    // is passed in. Handling events here rather than through state means each navigation callback
    // fires once per emitted event, not on every recomposition.
    LaunchedEffect(viewModel) {
        viewModel.eventsFlow.collect { event ->
            when (event) {
                DeviceSwitchConfirmationViewModel.ViewEvent.TooManyDeviceChangesEvent -> {
                    onSwitchingBlocked()
                }

                DeviceSwitchConfirmationViewModel.ViewEvent.DeviceSwitchedEvent -> {
                    onSwitchingSuccess()
                }
            }
        }
    }
}

@Composable
private fun ActivateDeviceContent(
    onClick: () -> Unit,
) {
    // Fills the screen and insets the content by the system bars so nothing sits under the status
    // or navigation bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background.screen.base)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_qrcode_postmigration),
            contentDescription = null,
            colorFilter = ColorFilter.tint(AppTheme.colors.content.icon.tint),
            modifier = Modifier
                .padding(
                    start = AppTheme.dimensions.spacing.medium,
                    top = AppTheme.dimensions.spacing.large,
                )
                .size(46.dp),
        )

        Text(
            text = StringResources.localized(R.string.usersettings_deviceswitch_title_pre_migration),
            modifier = Modifier.padding(
                horizontal = AppTheme.dimensions.spacing.medium,
                vertical = AppTheme.dimensions.spacing.large,
            ),
            color = AppTheme.colors.content.primary.base,
            style = AppTheme.typography.title,
        )

        // The weighted spacer takes all remaining height, which pins the icon and title to the top
        // and the description and button to the bottom.
        Spacer(modifier = Modifier.weight(1f, fill = true))

        Text(
            text = StringResources.localized(R.string.strings_migration_activate_screen_description),
            modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacing.medium),
            color = AppTheme.colors.content.secondary.muted,
            textAlign = TextAlign.Start,
            style = AppTheme.typography.body,
        )

        Button(
            text = StringResources.localized(R.string.register_otp_next_btn_label),
            onClick = onClick,
            style = ButtonStyle.CONTRAST,
            size = ButtonSize.LARGE,
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.dimensions.spacing.medium)
                .testTag("deviceSwitchConfirmationScreenActivateDeviceBtn"),
        )
    }
}
