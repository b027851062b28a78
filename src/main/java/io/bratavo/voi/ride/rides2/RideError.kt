/*
 * Closed hierarchy of ride failures thrown as exceptions, each exposing an optional themed dialog;
 * Cancelled and Generic keep the null default.
 */
package io.bratavo.voi.ride.rides2

import io.bratavo.common.data.backend.BackendException
import io.bratavo.oyster.ThemedColorHolder

sealed class RideError : Exception() {
    data object Cancelled : RideError()
    data class Generic(val exception: BackendException?) : RideError()
    /**
     * This is the only case whose dialog is never null, because it mirrors document.
     */
    data class BackendDialog(val document: ThemedColorHolder) : RideError() {
        override val dialog: ThemedColorHolder
            get() = document
    }
    data class ActiveRideExists(override val dialog: ThemedColorHolder?) : RideError()
    data class DebtTooHigh(override val dialog: ThemedColorHolder?) : RideError()
    data class PrecheckExpired(override val dialog: ThemedColorHolder?) : RideError()
    data class DocumentValidationPending(override val dialog: ThemedColorHolder?) : RideError()
    data class ParkingRejected(
        val reason: RideErrorCode,
        override val dialog: ThemedColorHolder?,
    ) : RideError()

    /**
     * Subclasses override this, so callers must still handle null.
     */
    open val dialog: ThemedColorHolder?
        get() = null
}
