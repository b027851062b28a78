package io.bratavo.voi.ride

import io.bratavo.voi.ride.rides2.findCurrent
import io.bratavo.voi.ride.rides2.stateOf
import ride.Reservation
import ride.RideSnapshot
import app.rides.ui.RentalState
import app.rides.ui.RideData
import app.rides.ui.RidePhase
import app.rides.ui.rideStateOf

/**
 * Maps local [RideState] into the shared [RideSnapshot] UI model.
 */
fun RideState.toRideUiState(): RideSnapshot {
    return when (this) {
        // Initial gives the default snapshot, the same as a null controller state upstream.
        RideState.Initial -> RideSnapshot()
        // Every precheck state maps to PRECHECK.
        is RideState.ResolvingVehicleByShortId,
        is RideState.ResolvingKartaMarker,
        is RideState.VoiOnboarding,
            -> RideSnapshot(phase = RidePhase.PRECHECK)
        is RideState.VehicleBound -> {
            val booking = data.precheckData.booking
            // With no booking the phase stays PRECHECK but the reserved parking spot is still
            // carried over.
            if (booking != null) {
                RideSnapshot(
                    phase = RidePhase.RESERVED,
                    reservation = Reservation(
                        id = booking.id,
                        vehicle = data.precheckData.vehicle,
                        expiresAt = booking.expireAt,
                    ),
                    reservedParkingSpotId = data.reservedParkingSpotId,
                )
            } else {
                RideSnapshot(
                    phase = RidePhase.PRECHECK,
                    reservedParkingSpotId = data.reservedParkingSpotId,
                )
            }
        }
        is RideState.OnTheRide -> {
            val session = rideSession

            // Only the first rental counts; a null state or empty list leaves the parking spot
            // null.
            val rental = activeRentalState?.rentals?.firstOrNull()
            // isGroup is always false here because group rides take the DalriTec branch, which
            // sets only isGroup.
            RideSnapshot(
                phase = RidePhase.RIDING,
                isOnRide = true,
                isGroup = false,
                rideId = session.id,
                reservation = null,
                reservedParkingSpotId = rental?.extra?.reservedParkingSpotId,
                startedAt = session.startTimestamp,
                rideVehicleName = soloDalriTecData?.vehicleShortName,
            )
        }
        is RideState.OffBoarding -> RideSnapshot(isOffboarding = true)
        is RideState.DalriTec -> RideSnapshot(
            isGroup = true,
        )
    }
}

/**
 * Derives a UI state from [RideData].
 *
 * A current rental in [RentalState.RESERVED] is a reservation; otherwise a non-empty active set is
 * a live ride. On-ride identifiers are surfaced only while a ride is active, so the reservation
 * card never shows the live ride's data.
 */
fun RideData.toActiveRideUiState(): RideSnapshot {
    val rentals = activeRentals
    val current = rentals.findCurrent()
    // Examples: no rentals gives false; current RESERVED gives false; rentals present but no
    // current one gives true, since null differs from RESERVED.
    val isOnRide =
        rentals.isNotEmpty() && current?.stateOf() != RentalState.RESERVED
    return RideSnapshot(
        phase = this.rideStateOf(),
        isOnRide = isOnRide,
        isGroup = isMultiRide,
        rideId = current?.id.takeIf { isOnRide },
        reservation = current
            ?.takeIf { it.stateOf() == RentalState.RESERVED }
            ?.let { rental ->
                Reservation(
                    id = rental.id,
                    vehicle = rental.vehicle,
                    expiresAt = rental.expiresAt,
                )
            },
        reservedParkingSpotId = current?.reservedParkingSpotId,
        startedAt = current?.startedAt.takeIf { isOnRide },
        rideVehicleName = current?.vehicle?.shortName.takeIf { isOnRide },
    )
}
