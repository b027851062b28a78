package app.rides.ui

import io.bratavo.voi.ride.rides2.findCurrent
import io.bratavo.voi.ride.rides2.stateOf

/**
 * Derives the user-facing ride phase from [RideData]:
 *
 *  - precheck data present → [RidePhase.PRECHECK].
 *  - no active rentals → [RidePhase.IDLE].
 *  - current rental in `RESERVED` → [RidePhase.RESERVED].
 *  - current rental in `PAUSED` → [RidePhase.PAUSED].
 *  - current rental in `ACTIVE` or `UNKNOWN`, or without a state → [RidePhase.RIDING].
 */
fun RideData.rideStateOf(): RidePhase = when {
    // Order matters: precheck data wins even while rentals are active, and the empty check runs
    // before findCurrent is asked for a current rental.
    precheckData != null -> RidePhase.PRECHECK
    activeRentals.isEmpty() -> RidePhase.IDLE
    else -> when (activeRentals.findCurrent()?.stateOf()) {
        RentalState.RESERVED -> RidePhase.RESERVED
        RentalState.PAUSED -> RidePhase.PAUSED
        // Null, meaning no current rental or no state, is shown as riding.
        RentalState.ACTIVE, RentalState.UNKNOWN, null -> RidePhase.RIDING
    }
}
