/*
 * Runs one of four click actions on a view model picked by kind. The actions are: recompute the
 * home UI state, post the discount sheet action, clear a device-switch activation error, or clear
 * the receipts date filter. Every kind above 2 reaches the receipts branch.
 */
package app.ui.lambdas2

import app.login.deviceswitch.DeviceSwitchViewModel
import app.receipts2.PaymentReceiptsViewModel
import io.bratavo.voi.home.HomeViewModel3
import io.bratavo.voi.ride.rides2.RideSheetAction
import io.bratavo.voi.ride.rides2.RidesViewModel
import kotlinx.coroutines.flow.update

// Bound reference to a parameter-less action on [receiver]; [kind] selects the receiver type and the action.
class ClickActionReference(val kind: Int, private val receiver: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // onScanButtonClicked
            0 -> {
                val vm = receiver as HomeViewModel3
                vm.homeUiState.value = vm.resolveHomeUiState()
            }
            1 -> (receiver as RidesViewModel).sheetActions.post(RideSheetAction.AddDiscountAction)
            2 -> {
                val vm = receiver as DeviceSwitchViewModel
                // Only activationError is reset, and copy keeps every other field of the state.
                vm.uiState.update { it.copy(activationError = null) }
            }
            else -> (receiver as PaymentReceiptsViewModel).onClearDateFilter()
        }
    }
}
