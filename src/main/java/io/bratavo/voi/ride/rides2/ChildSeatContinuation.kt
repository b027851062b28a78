package io.bratavo.voi.ride.rides2

import bridge.ChildSeatConfirmer

/**
 * Suspending step of the child-seat confirmation in `RideSheetViewModel.startRideGates`: waits on
 * [seatConfirmer] and resumes with its result.
 */
internal suspend fun continueIfUserConfirmedChildSeat(
        seatConfirmer: ChildSeatConfirmer,
) = seatConfirmer.confirm()
