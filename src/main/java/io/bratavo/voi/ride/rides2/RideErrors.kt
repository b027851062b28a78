package io.bratavo.voi.ride.rides2

import app.backend.apicall.errorCode
import app.backend.apicall.errorDialog
import io.bratavo.common.data.backend.BackendException

/** A ride error as is; a backend failure by its code; anything else as a generic error. */
internal fun Throwable.toRideError(): RideError = when (this) {
  is RideError -> this
  is BackendException -> toRideError()
  else -> RideError.Generic(exception = null)
}

internal fun BackendException.toRideError(): RideError {
  val dialog = errorDialog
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
