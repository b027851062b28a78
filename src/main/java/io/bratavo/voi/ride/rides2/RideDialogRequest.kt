/*
 * Closed set of dialog requests a ride flow can raise, so a when over them can cover every case
 * without an else.
 */
package io.bratavo.voi.ride.rides2

import io.bratavo.voi.onboarding.OnboardingType
import parking.ParkingMode
import app.rides.ui.ParkingPhotoRequest
import ride.CatchTheHelmetGameParams

internal sealed interface RideDialogRequest {
    data class VehicleOnboarding(val type: OnboardingType) : RideDialogRequest
    data object ChildSeatConfirmation : RideDialogRequest

    /**
     * parkingMode is nullable, so a photo request may carry no mode.
     */
    data class ParkingPhoto(
        val request: ParkingPhotoRequest,
        val captureSessionId: String,
        val parkingMode: ParkingMode?,
    ) : RideDialogRequest

    data class ReactionTest(
        val params: CatchTheHelmetGameParams,
        val gameId: String,
        val zoneId: String,
    ) : RideDialogRequest
}
