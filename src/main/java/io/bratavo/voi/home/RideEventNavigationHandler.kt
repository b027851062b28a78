/*
 * Turns each ride sheet action into navigation from the home fragment. Most actions open a sheet
 * or graph by destination id with a Bundle of arguments. The ride-mode action instead pushes a key
 * onto the fragment's pendingEvents stack. The handler keeps no state; everything comes from the
 * action's fields and the fragment.
 */
package io.bratavo.voi.home

import androidx.core.os.bundleOf
import home.nav.HomeNavKey
import io.bratavo.voi.R
import io.bratavo.voi.onboarding.OnboardingType
import io.bratavo.voi.ride.rides2.RideSheetAction
import parking.ParkingMode
import app.subscription.EntryPoint
import vehicles.VehicleType

class RideEventNavigationHandler(private val receiver: HomeFragment) : (RideSheetAction) -> Unit {
    public override fun invoke(action: RideSheetAction): Unit = with(receiver) {
        when (action) {
            is RideSheetAction.DorleNexAction -> {
                val backStack = receiver.pendingEvents
                // Ride mode is only pushed when it isn't already the top entry
                if (backStack != null && backStack.lastOrNull() !is HomeNavKey.DorleNex) {
                    // The top-entry check looks only at the entry's kind, so a ride-mode entry for
                    // another vehicle type still blocks the push. A null pendingEvents skips the
                    // push as well.
                    backStack.push(HomeNavKey.DorleNex(action.vehicleType))
                }
            }
            // The vouchers sheet is told to close itself once the active voucher changes.
            RideSheetAction.AddDiscountAction -> receiver.navigate(R.id.vouchersBottomSheet, bundleOf("auto_close_on_active_voucher_change" to true))
            is RideSheetAction.HowToRideAction -> {
                val type = when (action.vehicleType) {
                    // Only e-bikes get the e-bike guide; every other vehicle type falls through to
                    // the scooter guide.
                    VehicleType.EBIKE -> OnboardingType.EBIKE_ONBOARDING_MANUAL
                    else -> OnboardingType.SCOOTER_ONBOARDING_MANUAL
                }
                // The onboarding type goes in as the enum value itself, while the next branch
                // passes vehicle_type as its name string.
                receiver.navigate(R.id.onBoardingSheet, bundleOf("onboarding_type" to type))
            }
            is RideSheetAction.CompleteProfileAction -> receiver.navigate(R.id.completeProfileSheet, bundleOf("vehicle_type" to action.vehicleType.name))
            // This branch and PassDetailsAction open the same passes graph. The initial screen key
            // picks the list or the detail view, and only the detail view also gets product, zone
            // and source.
            RideSheetAction.AllPassesAction -> receiver.navigate(
                R.id.voi_passes_navigation,
                bundleOf(
                    "io.bratavo.voi_pass_initial_screen" to "available_products",
                    "io.bratavo.voi_pass_should_dismiss_after_purchase" to true,
                )
            )
            is RideSheetAction.ReportVehicleAction -> {
                val info = bundleOf(
                    "vehicle_id" to action.vehicleId,
                    "zone_id" to action.zoneId,
                )
                receiver.navigate(destination = R.id.bottomSheetDamagedVehicle, arguments = info)
            }
            is RideSheetAction.PassDetailsAction -> receiver.navigate(
                destination = R.id.voi_passes_navigation,
                arguments = bundleOf(
                    "io.bratavo.voi_pass_initial_screen" to "detail",
                    "io.bratavo.voi_pass_product_id" to action.productId,
                    "io.bratavo.voi_pass_zone_id" to action.zoneId,
                    "io.bratavo.voi_pass_source" to EntryPoint.PRE_RIDE.value,
                )
            )
            is RideSheetAction.DepositAuthorizationAction -> receiver.navigate(
                destination = R.id.depositAuthorizationSheet,
                arguments = bundleOf(
                    "hide_back_action_button" to true,
                    "request_id" to action.requestId
                )
            )
            // The Pelsanix and identity verification sheets open with no arguments.
            RideSheetAction.PelsanixVerificationAction -> receiver.navigate(R.id.pelsanixVerificationSheet, null)
            is RideSheetAction.OpenOffboardingAction -> receiver.navigate(
                destination = R.id.offboardingFragment,
                arguments = bundleOf(
                    "ended_rentals" to ArrayList(action.endedRentals)
                )
            )
            is RideSheetAction.DebtPaymentAction -> receiver.navigate(
                destination = R.id.debtPaymentSheet,
                arguments = bundleOf("request_id" to action.requestId)
            )
            RideSheetAction.IdentityVerificationAction -> receiver.navigate(R.id.identityVerificationSheet, null)
            // Opens the rules in SOFT_MPZ mode with do_end_ride set to false and the opt-out
            // hidden.
            RideSheetAction.SoftParkingRulesAction -> receiver.navigate(
                destination = R.id.parkingRulesSheet,
                arguments = bundleOf(
                    "parking_mode" to ParkingMode.SOFT_MPZ,
                    "do_end_ride" to false,
                    "hide_opt_out" to true,
                )
            )
        }
    }
}
