/*
 * Draws the group rides screen from the view model's uiState: each ride with its running time,
 * then the scanned vehicle with an unlock button, or else an End all button, or, with neither, a
 * text carrying the group's maximum size. Effects the view model emits go into a remembered holder
 * that GroupRidesEffect reads to call the fragment callbacks passed in. Dialogs follow only the
 * state's dialogState, which this screen writes itself through the view model's mutable state. End
 * all runs only from its confirmation dialog.
 */
package io.bratavo.voi.ride.group

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.screens.AlertDialogPrimaryAction
import dashboard.durationMillisToTimeString
import designsystem.PrimaryButton
import io.bratavo.voi.compose.views.dialog.AlertDialog
import io.bratavo.voi.compose.views.dialog.DialogAction
import io.bratavo.voi.ride.group.GroupRidesViewModel.DialogState
import io.bratavo.voi.ride.group.GroupRidesViewModel.UiEffect
import kotlinx.coroutines.flow.update

/**
 * The group rides screen of GroupRidesFragment (GroupRidesFragmentContent.kt calls it; the tree declares it
 * nowhere; written from that call and the view model's state): the group's rides with their running time, the scanned vehicle
 * with its unlock, End all with its confirmation, the error dialogs, and the view model's effects handed
 * to the fragment through GroupRidesEffect. The strings are the ids the tree's group rides content uses.
 */
@Composable
internal fun GroupRidesView(
    viewModel: GroupRidesViewModel,
    onShowPaymentSuccess: () -> Unit,
    onNavigateToPreAuthorizationPayment: (String) -> Unit,
    onNavigateToPendingPayments: (String) -> Unit,
    onNavigateToReactionGame: (UiEffect.NavigateToReactionGame) -> Unit,
    onShowPendingDocumentValidation: () -> Unit,
    onDismissed: () -> Unit,
    onNavigateToPaymentMethods: () -> Unit,
    onOpenCamera: (UiEffect.OpenCamera) -> Unit,
    onShowChildSeatSafetyConfirmation: () -> Unit,
) {
    val state by viewModel.uiState.collectAsState()
    // Starts at Idle so GroupRidesEffect has a value before the first emission; each later effect
    // replaces the one before it.
    val effect = remember { mutableStateOf<UiEffect>(UiEffect.Idle) }
    // Keyed on the view model, so collection restarts only when a different view model instance is
    // passed.
    LaunchedEffect(viewModel) { viewModel.effects.collect { effect.value = it } }
    GroupRidesEffect(
        effect, onOpenCamera, onShowPaymentSuccess, onNavigateToPreAuthorizationPayment, onNavigateToPendingPayments,
        onNavigateToReactionGame, onShowPendingDocumentValidation, onDismissed, onNavigateToPaymentMethods,
        onShowChildSeatSafetyConfirmation,
    )
    // update swaps in a copy with only dialogState changed, so other fields the view model writes
    // at the same time are kept.
    val setDialog = { dialog: DialogState -> viewModel.mutableUiState.update { it.copy(dialogState = dialog) } }
    Column(Modifier.fillMaxWidth().padding(16.dp).testTag("groupRidesViewTestTag")) {
        Text(stringResource(2132018229))
        for (ride in state.groupRides) {
            // The running time shown is whatever rideDurationMs the state last carried; this view
            // keeps no clock, so it moves only when uiState emits again.
            Text("${ride.shortName} ${ride.rideDurationMs.durationMillisToTimeString()}", Modifier.padding(vertical = 8.dp))
        }
        val preCheck = state.preCheckInfo
        // A scanned vehicle takes precedence: while preCheckInfo is set, End all is not offered
        // even if the group has rides.
        if (preCheck != null) {
            Text(preCheck.shortName, Modifier.padding(vertical = 8.dp))
            // Disabled while the unlock runs, so a second tap cannot start another unlock; the
            // argument tells the view model whether the group has no ride yet.
            PrimaryButton(
                text = stringResource(2132022070),
                modifier = Modifier.fillMaxWidth().testTag("groupRidesUnlockButtonTestTag"),
                isEnabled = !state.isUnlockingPreCheckVehicle,
                onClicked = { viewModel.unlockPreCheckVehicle(state.groupRides.isEmpty()) },
            )
        } else if (state.groupRides.isNotEmpty()) {
            Spacer(Modifier.height(16.dp))
            // While End all runs, the button changes its label and is disabled, so the
            // confirmation cannot be opened again mid-run.
            PrimaryButton(
                text = stringResource(if (state.isEndAllInProgress) 2132017991 else 2132018214),
                modifier = Modifier.fillMaxWidth().testTag("groupRidesEndAllButtonTestTag"),
                isEnabled = !state.isEndAllInProgress,
                onClicked = { setDialog(DialogState.ConfirmEndAll) },
            )
        } else {
            Text(stringResource(2132018213, state.maxGroupSize))
        }
    }
    // Idle draws nothing; every dialog state other than Idle and ConfirmEndAll shows the same
    // error dialog, whose only action closes it.
    when (state.dialogState) {
        DialogState.Idle -> Unit
        DialogState.ConfirmEndAll -> AlertDialog(
            onDismiss = { setDialog(DialogState.Idle) },
            title = stringResource(2132018217),
            message = stringResource(2132018215, "(" + stringResource(2132018204) + ")"),
            primaryAction = AlertDialogPrimaryAction(stringResource(2132022008), {
                // The dialog is closed before the end starts, so it does not stay up while the
                // rides are ended.
                setDialog(DialogState.Idle)
                viewModel.endAllGroupRides(state)
            }, testTag = "groupRidesConfirmEndAllButtonTestTag"),
            secondaryAction = DialogAction.LabeledDialogAction(stringResource(2132018216)) { setDialog(DialogState.Idle) },
        )
        else -> AlertDialog(
            onDismiss = { setDialog(DialogState.Idle) },
            title = stringResource(2132020472),
            message = stringResource(2132017256),
            primaryAction = AlertDialogPrimaryAction(stringResource(2132019023), { setDialog(DialogState.Idle) }),
            testTag = "groupRidesErrorDialogTestTag",
        )
    }
}
