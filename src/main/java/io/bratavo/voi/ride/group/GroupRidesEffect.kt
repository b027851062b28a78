/*
 * Turns the view model's one-off UI effect, held in a MutableState, into a call to one of the
 * callbacks passed in. The effect value is the LaunchedEffect key, so each new value starts a
 * fresh coroutine that picks exactly one callback. Setting an equal value again does not re-run
 * it, and Idle calls nothing.
 */
package io.bratavo.voi.ride.group

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import io.bratavo.voi.ride.group.GroupRidesViewModel.UiEffect

@Composable
internal fun GroupRidesEffect(
    stateHolder: MutableState<UiEffect>,
    onStateChange: (UiEffect.OpenCamera) -> Unit,
    onAction: () -> Unit,
    onShowWarning: (String) -> Unit,
    onShowMessage: (String) -> Unit,
    onReservationChange: (UiEffect.NavigateToReactionGame) -> Unit,
    onCancel: () -> Unit,
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
    onShowChildSeatSafetyConfirmation: () -> Unit,
) {
    // Dispatches the current effect to its callback
    LaunchedEffect(stateHolder.value) {
        when (val state = stateHolder.value) {
            UiEffect.Idle -> Unit
            // Several effects call callbacks whose names do not match them (pending document
            // validation calls onCancel, payment success calls onAction), so wire callers by this
            // mapping, not by name.
            UiEffect.ShowPendingDocumentValidation -> {
                onCancel()
            }

            is UiEffect.OpenCamera -> {
                onStateChange(state)
            }

            UiEffect.ShowPaymentSuccess -> {
                onAction()
            }

            UiEffect.NavigateToPaymentMethods -> onDismiss()
            is UiEffect.Dismissed -> onRetry()

            is UiEffect.NavigateToPreAuthorizationPayment -> {
                // Only the request id is passed on for both payment navigations, not the effect
                // itself.
                onShowWarning(state.requestId)
            }

            is UiEffect.NavigateToPendingPayments -> {
                onShowMessage(state.requestId)
            }

            is UiEffect.NavigateToReactionGame -> onReservationChange(state)
            UiEffect.ShowChildSeatSafetyConfirmation -> onShowChildSeatSafetyConfirmation()
        }
    }
}
