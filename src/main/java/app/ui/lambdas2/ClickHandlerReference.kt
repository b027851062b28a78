/*
 * Runs one of four click handlers on a view model chosen by kind, casting the untyped receiver
 * when invoked. Every kind above 2 dismisses the receipts dialog.
 */
package app.ui.lambdas2

import app.analytics.RidePrerequisitesCardClickedEvent
import login.phonenumberinput.PhoneNumberInputViewModel
import app.receipts2.PaymentReceiptsViewModel
import io.bratavo.voi.home.HomeViewModel2
import io.bratavo.voi.home.HomeViewModel3
import io.bratavo.voi.ride.rides2.RideSheetAction
import io.bratavo.voi.ride.rides2.RidesViewModel
import kotlinx.coroutines.flow.update

// Bound reference to a parameter-less action on [receiver]; [kind] selects the receiver type and the action.
class ClickHandlerReference(val kind: Int, private val receiver: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // onRidePrerequisitesCardClicked
            0 -> {
                val vm = receiver as HomeViewModel3
                // The click is tracked before the home state switches to the ride prerequisites
                // variant.
                val event = RidePrerequisitesCardClickedEvent()
                vm.analytics.track(event)
                vm.homeUiState.value = HomeViewModel2.HomeUiStateVariants.RidePrerequisitesState
            }
            1 -> {
                val vm = receiver as RidesViewModel
                // If no ride is selected, nothing is posted. Otherwise the sheet action carries
                // the selected ride's type.
                vm.selectedRide()?.let { vm.sheetActions.post(RideSheetAction.HowToRideAction(it.type)) }
            }
            2 -> (receiver as PhoneNumberInputViewModel).input.update { "" }
            else -> (receiver as PaymentReceiptsViewModel).dismissDialog()
        }
    }
}
