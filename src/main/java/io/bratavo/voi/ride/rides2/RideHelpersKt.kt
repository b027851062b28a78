package io.bratavo.voi.ride.rides2

import app.backend.apicall.errorCode
import backenderrors.errorDialog
import io.bratavo.common.data.backend.BackendException
import app.rides.ui.ActiveRental
import app.rides.ui.RentalState
import app.result.Result2

private val activeStates = listOf(RentalState.ACTIVE, RentalState.PAUSED, RentalState.RESERVED)

internal fun genericError() = Result2.failure(RideError.Generic(exception = null))

internal fun removeExpiredReservations(rentals: List<ActiveRental>, nowSeconds: Long): ArrayList<ActiveRental> =
  ArrayList<ActiveRental>().apply {
    rentals.forEach {
      // A reservation is dropped once nowSeconds reaches its expiry, so expiresAt 100 with
      // nowSeconds 100 drops it. Reservations without an expiry, and all other states, are kept.
      if (!(it.stateOf() == RentalState.RESERVED && it.expiresAt?.let { expiry -> expiry.toLong() <= nowSeconds } == true)) {
        add(it)
      }
    }
  }

/**
 * Status is matched ignoring case; any other status maps to UNKNOWN, which findCurrent never
 * returns.
 */
internal fun ActiveRental.stateOf(): RentalState = when (status.lowercase()) {
  "reserved" -> RentalState.RESERVED
  "riding" -> RentalState.ACTIVE
  "paused" -> RentalState.PAUSED
  else -> RentalState.UNKNOWN
}

internal fun ActiveRental.isActiveOrPaused() =
  stateOf() == RentalState.ACTIVE || stateOf() == RentalState.PAUSED

/**
 * ACTIVE wins over PAUSED, which wins over RESERVED; within a state the last entry in the list
 * wins. An empty list gives null.
 */
internal fun List<ActiveRental>.findCurrent(): ActiveRental? = activeStates
  .firstNotNullOfOrNull { wantState -> findLast { it.stateOf() == wantState } }

/** A ride error as is; a backend failure by its code; anything else as a generic error. */
internal fun Throwable.toRideError(): RideError = when (this) {
  is RideError -> this
  is BackendException -> toRideError()
  else -> RideError.Generic(exception = null)
}

internal fun BackendException.toRideError(): RideError {
  val dialog = errorDialog()
  val code = errorCode
  return when (code) {
    "ErrCustomerDebtTooHigh" -> RideError.DebtTooHigh(dialog)
    "ErrPrecheckExpired" -> RideError.PrecheckExpired(dialog)
    "ErrPendingDocumentValidation" -> RideError.DocumentValidationPending(dialog)
    "ErrActiveRide" -> RideError.ActiveRideExists(dialog)
    else -> {
      // Unmatched codes are tried as parking rejection tags first; the backend dialog is used only
      // when no tag matches.
      val known = RideErrorCode.entries.find { it.code == code }
      when {
        known != null -> RideError.ParkingRejected(known, dialog)
        dialog != null -> RideError.BackendDialog(dialog)
        else -> RideError.Generic(exception = this)
      }
    }
  }
}
