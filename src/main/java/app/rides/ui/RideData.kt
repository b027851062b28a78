/*
 * Holds an immutable snapshot of ride state, and every field defaults to empty or off.
 */
package app.rides.ui

import io.bratavo.voi.ride.rides2.CodeState

data class RideData(
    val precheckData: PrecheckData? = null,
    val pendingPrecheck: CodeState? = null,
    val activeRentals: List<ActiveRental> = emptyList(),
    val dalriTecModeRequested: Boolean = false,
) {
    /**
     * True when the mode flag is set or two or more rentals are active, so one rental alone is not
     * multi-ride.
     */
    val isMultiRide: Boolean get() = dalriTecModeRequested || activeRentals.size > 1
}
