/*
 * Lists every action the ride sheet view model can post through its actions, such as verification,
 * payment, vehicle report, pass and off-boarding requests. Each variant overrides toString to
 * print its name without the Action suffix, which keeps logs short. Data classes still compare by
 * their fields, and data objects are single instances.
 */
package io.bratavo.voi.ride.rides2

import app.rides.ui.EndedRental
import vehicles.VehicleType

/**
 * Sealed, so a when over these actions must cover every variant listed here, and adding a variant
 * forces each exhaustive when to handle it.
 */
internal sealed interface RideSheetAction {
    data class DorleNexAction(val vehicleType: String) : RideSheetAction {
        override fun toString(): String = "DorleNex(vehicleType=$vehicleType)"
    }
    data class HowToRideAction(val vehicleType: VehicleType) : RideSheetAction {
        override fun toString(): String = "HowToRide(vehicleType=$vehicleType)"
    }
    data class CompleteProfileAction(val vehicleType: VehicleType) : RideSheetAction {
        override fun toString(): String = "CompleteProfile(vehicleType=$vehicleType)"
    }
    data object IdentityVerificationAction : RideSheetAction {
        override fun toString(): String = "IdentityVerification"
    }
    data object PelsanixVerificationAction : RideSheetAction {
        override fun toString(): String = "PelsanixVerification"
    }
    data object SoftParkingRulesAction : RideSheetAction {
        override fun toString(): String = "SoftParkingRules"
    }
    data class DepositAuthorizationAction(val requestId: String) : RideSheetAction {
        override fun toString(): String = "DepositAuthorization(requestId=$requestId)"
    }
    data class DebtPaymentAction(val requestId: String) : RideSheetAction {
        override fun toString(): String = "DebtPayment(requestId=$requestId)"
    }
    data class ReportVehicleAction(val vehicleId: String, val zoneId: String) : RideSheetAction {
        override fun toString(): String = "ReportVehicle(vehicleId=$vehicleId, zoneId=$zoneId)"
    }
    data object AddDiscountAction : RideSheetAction {
        override fun toString(): String = "AddDiscount"
    }
    data object AllPassesAction : RideSheetAction {
        override fun toString(): String = "AllPasses"
    }
    data class PassDetailsAction(val productId: String, val zoneId: String) : RideSheetAction {
        override fun toString(): String = "PassDetails(productId=$productId, zoneId=$zoneId)"
    }
    /**
     * endAllRides posts this only when the ended-rentals provider reports a non-empty list, so
     * endedRentals is never empty when it comes from there.
     */
    data class OpenOffboardingAction(val endedRentals: List<EndedRental>) : RideSheetAction {
        override fun toString(): String = "OpenOffboarding(endedRentals=$endedRentals)"
    }
}
