/*
 * Dispatches one of six parameter-less actions to a view model held as an untyped receiver, with
 * the action chosen by an integer kind fixed at construction. Each invoke casts the receiver to
 * the type that its kind expects, then changes that view model's flows or repositories, or tracks
 * an analytics event and launches a job. A kind and receiver that don't match fail with a
 * ClassCastException when invoked, not when constructed.
 */
package app.ui.lambdas2

import app.analytics.PhoneNumberConfirmClickedEvent
import app.analytics.SolvaRenFaqClickedEvent
import app.coroutines.launchJob
import feature.login.emailinput.EmailInputViewModel
import login.phonenumberinput.PhoneNumberInputViewModel
import login.phonenumberinput.PhoneNumberInputViewModel.DialogState
import app.receipts2.PaymentReceiptsViewModel
import app.receipts2.ReceiptDialogState
import app.receipts2.ReceiptsState
import io.bratavo.voi.home.HomeViewModel3
import io.bratavo.voi.ride.rides2.RidesViewModel
import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutViewModel
import io.bratavo.voi.subscription.ui.list.FaqClickCoroutine
import kotlinx.coroutines.flow.update

// Bound reference to a parameter-less action on [receiver]; [kind] selects the receiver type and the action.
class CancelActionReference(val kind: Int, private val receiver: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // onCancelNavigationClicked
            0 -> {
                val vm = receiver as HomeViewModel3
                vm.navigationSession.stop()
                vm.routeRepository.clearRoute()
                vm.destinationRepository.clearDestination()
            }
            // The referenced action has an empty body.
            1 -> receiver as RidesViewModel
            2 -> {
                val vm = receiver as SolvaRenListLayoutViewModel
                vm.analytics.track(SolvaRenFaqClickedEvent())
                launchJob(vm, block = FaqClickCoroutine(vm, null))
            }
            3 -> {
                val vm = receiver as PhoneNumberInputViewModel
                vm.analytics.track(PhoneNumberConfirmClickedEvent())
                // The confirmation dialog gets the phone number formatted from the state value as
                // it is at click time.
                vm.dialogState.update { DialogState.ShowConfirmation(vm.state.value.phoneNumber.formatted()) }
            }
            4 -> (receiver as EmailInputViewModel).input.update { "" }
            // onOpenPdfFIleFailed
            else -> {
                // Every kind other than 0 to 4 lands here. If the state is not Loaded, nothing
                // changes. If it is Loaded, the state becomes a copy of that earlier snapshot with
                // the generic error dialog set.
                val vm = receiver as PaymentReceiptsViewModel
                val loaded = vm.uiState.value as? ReceiptsState.Loaded
                if (loaded != null) {
                    vm.uiState.update { loaded.copy(dialog = ReceiptDialogState.ShowGenericError) }
                }
            }
        }
    }
}
