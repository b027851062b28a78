/*
 * Runs one of six view model actions from a single no-argument callable, picking the branch by
 * caseIndex and casting receiver to the view model that branch expects. Each branch either
 * launches a suspend job on its view model or rewrites that view model's state. The receiver type
 * and index must be paired correctly, or the cast throws ClassCastException.
 */
package app.login

import analytics.SearchClearedEvent
import app.login.deviceswitch.ActivateDeviceClickedJob
import app.login.deviceswitch.DeviceSwitchViewModel
import app.login.linkaccount.LinkAccountUiState
import app.login.linkaccount.LinkAccountViewModel
import app.receipts2.PaymentReceiptsViewModel
import app.receipts2.ReceiptDialogState
import app.receipts2.ReceiptsState
import confirmemail.ConfirmExistingUserEmailViewModel
import confirmemail.SubmitEmailCodeSuspend
import io.bratavo.voi.directions.SearchLocationViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import vps.VpsViewModel

// No-argument view model action bound to a receiver, selected by caseIndex
internal class ActionFunction(private val receiver: Any, private val caseIndex: Int) : () -> Unit {
    override fun invoke() {
        // Indexes 0 to 4 have their own branches; any other value falls through to the
        // LinkAccountViewModel branch.
        when (caseIndex) {
            0 -> {
                val viewModel = receiver as DeviceSwitchViewModel
                viewModel.launch(block = ActivateDeviceClickedJob(viewModel, null))
            }
            1 -> {
                val viewModel = receiver as SearchLocationViewModel
                viewModel.analyticsTracker.track(SearchClearedEvent())
                viewModel.searchJob?.cancel()
                val state = viewModel.state
                // When the current state is null, copy is skipped and newState is also null.
                val newState = state.value?.copy(
                    searchSuggestionsResult = SearchLocationViewModel.SearchSuggestionsResult(emptyList(), "")
                )
                // Assigns only when the copy differs, so observers are not notified again when the
                // suggestions are already an empty list with an empty string.
                if (state.value != newState) state.value = newState
            }
            2 -> {
                val viewModel = receiver as ConfirmExistingUserEmailViewModel
                // A submit is ignored while the previous one is still loading, so repeated taps do
                // not launch duplicate submissions.
                if ((viewModel.uiState.stateFlow.value as ConfirmExistingUserEmailViewModel.ConfirmEmailUiState).isLoading.not()) {
                    viewModel.launch(block = SubmitEmailCodeSuspend(viewModel, null))
                }
            }
            3 -> {
                val viewModel = receiver as VpsViewModel
                // update applies the copy to the current value through the flow's atomic update.
                viewModel.state.update { it.copy(isDismissed = true) }
            }
            4 -> {
                val viewModel = receiver as PaymentReceiptsViewModel
                val state = viewModel.state
                // The toggle happens only while receipts are loaded and the bulk export dialog is
                // open; every other state is left untouched.
                val loaded = state.value as? ReceiptsState.Loaded
                if (loaded != null) {
                    val bulkExport = loaded.dialogState as? ReceiptDialogState.BulkExport
                    if (bulkExport != null) {
                        // Flips ignoreReceiptsWithoutCharge (true becomes false and false becomes
                        // true) and keeps the rest of the loaded state as read above.
                        state.update {
                            loaded.copy(
                                dialogState = bulkExport.copy(
                                    ignoreReceiptsWithoutCharge = !bulkExport.ignoreReceiptsWithoutCharge
                                )
                            )
                        }
                    }
                }
            }
            else -> {
                val viewModel = receiver as LinkAccountViewModel
                // Hides whatever dialog is showing, while copy keeps all other state fields.
                viewModel.state.update {
                    it.copy(dialogState = LinkAccountUiState.DialogState.HiddenDialog)
                }
            }
        }
    }
}
