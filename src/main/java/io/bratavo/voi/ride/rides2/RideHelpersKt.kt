/*
 * Reads rental state from backend status text, drops reservations whose expiry has passed, and
 * picks the current rental by priority.
 */
package io.bratavo.voi.ride.rides2

import app.rides.ui.ActiveRental
import app.rides.ui.RentalState
import app.result.Result2

/**
 * This order sets priority in findCurrent: active beats paused, and paused beats reserved. Within
 * one state, the last match wins.
 */
private val activeStates = listOf(RentalState.ACTIVE, RentalState.PAUSED, RentalState.RESERVED)

internal fun genericError() = Result2.failure(RideError.Generic(exception = null))

internal fun removeExpiredReservations(rentals: List<ActiveRental>, nowSeconds: Long): ArrayList<ActiveRental> =
  ArrayList<ActiveRental>().apply {
    rentals.forEach {
      // Reservations without an expiry are kept. For example, expiresAt 100 at nowSeconds 100 is
      // dropped, because equal counts as expired.
      if (!(it.stateOf() == RentalState.RESERVED && it.expiresAt?.let { expiry -> expiry.toLong() <= nowSeconds } == true)) {
        add(it)
      }
    }
  }

internal fun ActiveRental.stateOf(): RentalState = when (status.lowercase()) {
  "reserved" -> RentalState.RESERVED
  "riding" -> RentalState.ACTIVE
  "paused" -> RentalState.PAUSED
  else -> RentalState.UNKNOWN
}

internal fun ActiveRental.isActiveOrPaused() =
  stateOf() == RentalState.ACTIVE || stateOf() == RentalState.PAUSED

internal fun List<ActiveRental>.findCurrent(): ActiveRental? = activeStates
  .firstNotNullOfOrNull { wantState -> findLast { it.stateOf() == wantState } }
