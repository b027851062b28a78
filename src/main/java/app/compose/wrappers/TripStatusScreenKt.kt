/*
 * Hosts the trip-status flow by collecting the view model's state and showing one dialog per
 * DialogState over a gray full-screen box. User actions go back to the view model or to the
 * navigation callbacks. Back presses, share completion and the close or error actions end in
 * onCloseScreen. A separate effect listens to navigateToHomeEvents for the home route.
 */
package app.compose.wrappers

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import io.bratavo.voi.compose.views.dialog.AlertDialog
import toast.ToastMessage as MessageContent
import app.compose.screens.AlertDialogPrimaryAction
import app.compose.screens.LoadingOverlayDialog
import app.talvivia.viewmodel.TalviViaViewModel
import app.talvivia.viewmodel.TalviViaViewModel.DialogState
import app.talvivia.viewmodel.TalviViaViewModel.TalviViaState
import app.ui.theme.Colors

@Composable
internal fun TripStatusScreen(
    viewModel: TalviViaViewModel = hiltViewModel(),
    onNavigateToHome: () -> Unit,
    onCloseScreen: () -> Unit,
) {

    // A back press closes the screen directly, without notifying the view model.
    BackHandler { onCloseScreen() }

    // Each new state recomposes the box, so a change of dialogState swaps the shown dialog.
    val state: TalviViaState by viewModel.state.collectAsState()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = Colors.gray,
                shape = RectangleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        // Built on every recomposition and handed to onConfirm only when emergency parking is
        // confirmed.
        val messageContent = MessageContent(
            stringResource(2132022039),
            stringResource(2132021156),
            null
        )
        when (state.dialogState) {
            // With no dialog to show, a loading overlay fills the screen.
            DialogState.NoDialog -> LoadingOverlayDialog()
            DialogState.EmergencySettingsDialog -> ContactPickerSection(
                state = state,
                onContactPicked = { number -> viewModel.onContactPicked(number) },
                onUserTookFirstTimePermissionDecision = { viewModel.onUserTookFirstTimePermissionDecision() }
            )
            // Completion is tracked with its success flag before the screen closes. Errors only go
            // to onShareError, and the screen stays open.
            DialogState.ShareTripStatusDialog -> ShareTripStatus(
                state = state,
                onShareCompleted = { success ->
                    viewModel.trackDialog(DialogState.ShareTripStatusDialog, success)
                    onCloseScreen()
                },
                onError = { viewModel.onShareError() }
            )
            // Closing dismisses in the view model first, then closes the screen.
            DialogState.EmergencyParkDialog -> EmergencyParkDialog(
                onEmergencyParkClicked = { viewModel.onConfirm(messageContent) },
                onCloseClicked = {
                    viewModel.onDismiss()
                    onCloseScreen()
                }
            )
            // Dismissing the dialog and its single primary action both close the screen.
            DialogState.ErrorDialog -> AlertDialog(
                onDismiss = { onCloseScreen() },
                title = stringResource(2132020472),
                message = stringResource(2132018163),
                primaryAction = AlertDialogPrimaryAction(
                    label = stringResource(2132019021),
                    action = { onCloseScreen() }
                )
            )
        }
    }

    // Keyed on Unit, so collection starts once and runs while this composable stays in
    // composition. Every emitted event calls onNavigateToHome.
    LaunchedEffect(Unit) {
        viewModel.navigateToHomeEvents.collect { onNavigateToHome() }
    }

}
