/*
 * Runs several two-argument callbacks through one invoke chosen by arity. Most branches are
 * reducers that take a current value and an update and return a new value, mainly by copying.
 * Unlike the one-argument variant it captures no target, so every input comes in through the two
 * arguments. Any arity outside 0 to 8 compares two ints.
 */
package app.dispatch5

import androidx.compose.ui.layout.IntrinsicMeasurable
import com.stripe.android.lpmfoundations.paymentmethod.CustomerMetadata
import com.stripe.android.paymentsheet.DefaultCustomerStateHolder
import com.stripe.android.ui.core.elements.`CardBillingAddressElement$cardBillingAddressElementSectionErrorController$1`
import com.stripe.android.ui.core.elements.DefaultCardNumberController
import app.contentcard.ContentCard
import app.result.getValueOrNull
import app.result.Result2
import io.bratavo.voi.home.HomeViewModel2
import io.bratavo.voi.home.HomeViewModel3
import io.bratavo.voi.ride.VehicleBoundViewModel
import ride.CurrentRideState
import ride.RideSnapshot

/** Shared implementation of several two-argument lambdas; [arity] selects which body runs. */
class DispatchingFunction2(val arity: Int) : Function2<Any?, Any?, Any?> {

	override fun invoke(p1: Any?, p2: Any?): Any? {
        when (arity) {
            0 -> {
                val state = p1 as AppUpdateManager.UpdateState
                val rideSnapshot = p2 as RideSnapshot
                // The snapshot is replaced by the new one, while the backend update flag is kept
                // from the previous state.
                return AppUpdateManager.UpdateState(rideSnapshot, state.isUpdateRequiredByBackend)
            }

            1 -> {
                val homeScreenState = p1 as HomeViewModel2.HomeScreenState
                // A null second argument is passed through as isEnabled instead of keeping the old
                // value.
                return homeScreenState.copy(isEnabled = p2 as Boolean?)
            }

            2 -> {
                val state = p1 as HomeViewModel3.State2
                val contentCard = p2 as ContentCard?
                return state.copy(
                    reefContentCard = if (contentCard != null) null else state.reefContentCard,
                    contentCard = contentCard
                )
            }

            3 -> {
                val intrinsicMeasurable = p1 as IntrinsicMeasurable
                val intValue = p2 as Int
                // Returns whatever the measurable's O call gives for the int argument.
                return intrinsicMeasurable.O(intValue)
            }

            4 -> {
                val list = p1 as List<*>
                val customerMetadata = p2 as CustomerMetadata
                // The list and metadata are forwarded as they are to the holder's static helper.
                return DefaultCustomerStateHolder.c(list, customerMetadata)
            }

            5 -> {
                val list = p1 as List<*>
                val createSetBuilder = p2 as Set<*>
                return `CardBillingAddressElement$cardBillingAddressElementSectionErrorController$1`.b(list, createSetBuilder)
            }

            6 -> {
                val booleanValue = p1 as Boolean
                val string = p2 as String
                // The arguments are passed to the helper in the reverse of their incoming order:
                // the string first, then the boolean.
                return DefaultCardNumberController.h(string, booleanValue)
            }

            7 -> {
                val currentRideState = p1 as CurrentRideState
                // A result with no value keeps the current ride state unchanged.
                val result = (p2 as Result2<*>).getValueOrNull() as CurrentRideState?
                return if (result != null) {
                    // Fields missing from the new state are filled from the current state; for
                    // example, a new state without a price promise keeps the old one.
                    val pricePromise = result.pricePromise ?: currentRideState.pricePromise
                    val activeRentalState = result.activeRentalState ?: currentRideState.activeRentalState

                    CurrentRideState.copyWith(result, pricePromise, activeRentalState)
                } else {
                    currentRideState
                }
            }

            8 -> {
                val rideState = p1 as VehicleBoundViewModel.RideState
                // Copies prerideInfo with no changed fields, so the result is a new object with
                // the same values.
                return rideState.copy(prerideInfo = rideState.prerideInfo.copy())
            }
            else -> {
                val innerClassIndex = p1 as Int
                val index = p2 as Int
                // True when the first int is at most the second; for example, (3, 3) gives true
                // and (4, 3) gives false.
                return (innerClassIndex <= index)
            }

        }
    }

}
