package io.bratavo.voi.ride.rides2

import Bw.C_2
import app.rides.ui.ActiveRental
import app.rides.ui.PrecheckData
import vehicles.Vehicle

/**
 * Represents the state of the ride sheet.
 */
internal sealed interface RideSheetState {
    /**
     * The sheet is not visible.
     */
    data object HiddenState : RideSheetState {
        override fun toString(): String = "Hidden"
    }

    /**
     * Common interface for active ride states (precheck and bound).
     */
    sealed interface ActiveRideState : RideSheetState {
        val isInDalriTecMode: Boolean
        /**
         * Neither subtype stores this; each derives it from its own data on every read.
         */
        val pricing: Vehicle
    }

    /**
     * A precheck rental is selected, together with the active rentals.
     */
    data class PrecheckState(
        val precheckData: PrecheckData,
        val activeRentals: List<ActiveRental>,
        val inDalriTecMode: Boolean
    ) : ActiveRideState {
        /**
         * Recomputed from precheckData on each access, so it always matches the selected precheck.
         */
        override val pricing: Vehicle get() = precheckData.vehicle
        /**
         * Exposes the constructor flag under the interface's name; both names give the same value.
         */
        override val isInDalriTecMode: Boolean get() = inDalriTecMode

        override fun toString(): String =
            "Precheck(precheckData=$precheckData, activeRentals=$activeRentals, inDalriTecMode=$inDalriTecMode)"
    }

    /**
     * One or more active rentals are bound.
     */
    data class BoundState(
        val activeRentals: List<ActiveRental>,
        val inDalriTecMode: Boolean
    ) : ActiveRideState {
        /**
         * Resolved through C_2.O from activeRentals on every read rather than held as a field.
         */
        override val pricing: Vehicle get() = C_2.O(activeRentals).vehicle
        override val isInDalriTecMode: Boolean get() = inDalriTecMode

        override fun toString(): String = "Bound(activeRentals=$activeRentals, inDalriTecMode=$inDalriTecMode)"
    }
}
