/*
 * Packs several unrelated no-argument UI actions into one function object. `kind` picks the
 * branch, and `receiver` is cast to the view model that branch expects. Depending on the branch,
 * the action emits an event, launches a coroutine, updates a state flow, tracks analytics or calls
 * a method on that view model. Any `kind` outside 0 to 5 falls through to the phone-input branch.
 */
package app.account

import analytics.ProceedApiCallFunction
import analytics.TutorialSkipped
import app.login.linkemail.LinkEmailViewModel
import app.login.linkemail.OnResendCodeClicked
import app.login.linkemail.StartResendCodeTimer
import app.login.phoneinput.PhoneInputViewModel
import app.linkaccount.LinkAccountState
import app.linkaccount.LinkAccountViewModel
import app.profile.InviteFriendClickedEffect
import app.profile.ProfileViewModel
import app.subscription.detail.SolvaRenDetailLayoutViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import subscription.cancel.OnBackClickedCoroutine
import subscription.cancel.SolvaRenCancellationViewModel

/**
 * The runtime type of `receiver` must match the view model for `kind`. A mismatch is only caught
 * when `invoke` runs, as a ClassCastException, not when the object is built.
 */
class SettingsActionDispatcher(
    private val receiver: Any,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = receiver as SettingsViewModel
                viewModel.launch {
                    viewModel.eventsChannel.emit(SettingsEvent.EditNameClickedEvent)
                }
            }
            1 -> {
                val viewModel = receiver as SolvaRenCancellationViewModel
                viewModel.launch {
                    subscription.cancel.OnBackClickedCoroutine()
                }
            }
            2 -> {
                val viewModel = receiver as SolvaRenDetailLayoutViewModel
                viewModel.loadProduct()
            }
            3 -> {
                val viewModel = receiver as LinkAccountViewModel
                // `update` copies the current state with only `dialogState` set to Hidden. If the
                // state changes concurrently, the copy is retried against the new value.
                viewModel.state.update { it.copy(dialogState = LinkAccountState.DialogState.Hidden) }
            }
            4 -> {
                val viewModel = receiver as LinkEmailViewModel
                // A resend tap is ignored while a request is loading.
                if (!viewModel.stateFlow.value.isLoading) {
                    // Cancelling the previous timer job before storing the new one means repeated
                    // resends do not leave older timers running.
                    viewModel.resendTimerJob?.cancel()
                    viewModel.resendTimerJob = viewModel.launch { app.login.linkemail.StartResendCodeTimer() }
                    viewModel.launch { app.login.linkemail.OnResendCodeClicked() }
                }
            }
            5 -> {
                val viewModel = receiver as ProfileViewModel
                // The analytics event is recorded before the invite effect is launched.
                viewModel.analyticsEventDispatcher track ProceedApiCallFunction()
                viewModel.launch { app.profile.InviteFriendClickedEffect() }
            }
            else -> {
                // Reached for every `kind` other than 0 to 5.
                val viewModel = receiver as PhoneInputViewModel
                viewModel.analyticsEventDispatcher track TutorialSkipped()
                // The previous dialog state is ignored. It is replaced by a confirmation that
                // carries the current phone number in its formatted form.
                viewModel.dialogState.update {
                    PhoneInputViewModel.DialogState.ShowConfirmation(
                        viewModel.state.flow.value.phoneNumber.format()
                    )
                }
            }
        }
    }
}
