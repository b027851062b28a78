/*
 * Defines the closed set of screen states for the ride flow, from idle through vehicle lookup,
 * binding, onboarding, riding, group rides and ending the ride. RideViewModel moves between these
 * states and rebuilds them from the backend's current rides.
 */
package io.bratavo.voi.ride

import io.bratavo.voi.onboarding.OnboardingType
import app.lambdas.OffboardingEndRideData
import app.resources.CurrencyAmount
import ride.ActiveRentalState
import ride.GroupPreCheckData
import ride.DalriTecData
import ride.KartaMarkerPrecheckIntent
import ride.PricePromise
import ride.PrerideInfo
import ride.RideSession
import ride.VehicleBoundData

sealed class RideState {

    data object Initial : RideState()

    /**
     * RideViewModel may set soloDalriTecData to the group ride this user hosts, so it does not
     * always come from a solo ride.
     */
    data class OnTheRide(
        val rideSession: RideSession,
        val soloDalriTecData: DalriTecData?,
        val pricePromise: PricePromise?,
        val activeRentalState: ActiveRentalState?,
    ) : RideState()

    data class VehicleBound(val data: VehicleBoundData) : RideState()
    data class OffBoarding(
        val endRideData: OffboardingEndRideData,
        val greatParkingSpotBonus: CurrencyAmount?,
    ) : RideState()

    /**
     * RideViewModel never sets pendingPreCheckAttempt and kartaMarkerPrecheckIntent together:
     * setting one always clears the other.
     */
    data class DalriTec(
        val pendingPreCheckAttempt: BindingAttempt?,
        val preCheckedVehicle: Pair<GroupPreCheckData, BindingAttempt.BindingSource>?,
        val rides: List<DalriTecData>,
        val rideSession: RideSession?,
        val kartaMarkerPrecheckIntent: KartaMarkerPrecheckIntent?,
    ) : RideState()

    data class ResolvingVehicleByShortId(val scanAttemptId: String, val bindingAttempt: BindingAttempt, val prerideInfo: PrerideInfo?) : RideState()
    data class ResolvingKartaMarker(val kartaMarkerPrecheckIntent: KartaMarkerPrecheckIntent) : RideState()

    data class VoiOnboarding(val onboardingType: OnboardingType, val data: VehicleBoundData) : RideState() {
        companion object {
            /**
             * Onboarding types that belong to the ride flow and lead into VoiOnboarding.
             */
            val onboardingTypes = listOf(OnboardingType.SCOOTER_ONBOARDING_RIDE_FLOW, OnboardingType.EBIKE_ONBOARDING_RIDE_FLOW)
        }
    }
}
