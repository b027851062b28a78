/*
 * Ends an active ride session as an extension of the ride-session view model. It sets
 * sessionEvents to a BEFORE_END_RIDE stage and waits for endRideHooks, re-resolves the ride
 * details, and sends the end-ride request while endingState is ENDING_RIDE. It then tracks
 * analytics and sets an AFTER_END_RIDE stage carrying the returned details. After a second wait it
 * clears reservations and ride details, refreshes vehicles, hands off to endRideUseCase and
 * returns endingState to NO_OP.
 */
package io.bratavo.voi.ride

import analytics.CurrencyAmountEvent
import analytics.GreatParkingSpotEvent
import analytics.RideSessionFlagEvent
import analytics.RideSessionLocationEvent
import endride.EndRideStage
import io.bratavo.voi.ride.CurrentRideSessionViewModel.ActiveSession
import io.bratavo.voi.ride.CurrentRideSessionViewModel.EndingState
import io.bratavo.voi.ride.CurrentRideSessionViewModel.RideSessionEvent
import app.resources.CurrencyAmount
import app.geo.ZoneType
import zones.toSpeedLimit

internal suspend fun CurrentRideSessionViewModel.endSession(
    sessionId: String,
    rideTag: String,
    shouldLock: Boolean,
    rideSession: ActiveSession,
    isParked: Boolean,
    confirmLock: Boolean,
    shouldUnlock: Boolean,
) {
    // Cached details from rideDetailsState are preferred; loadEndRideDetails runs only when none
    // are cached.
    var details = rideDetailsState.value?.details ?: loadEndRideDetails()
    val vehicle = rideDetailsState.value?.vehicle
    sessionEvents.value =
        RideSessionEvent.EndingRide(
            EndRideStage.BEFORE_END_RIDE,
            sessionId,
            rideTag,
            vehicle,
            shouldLock,
            null,
        )
    endRideHooks.await()
    // If resolve returns null, the details read before the hooks ran are kept.
    details = rideDetails.resolve(details) ?: details

    analyticsEventTracker.track(
        RideSessionFlagEvent(rideSession.id, rideSession.vehicle.id, isParked),
    )
    endingState.value = EndingState.ENDING_RIDE
    val result = endRideRequest(details, confirmLock, shouldUnlock)
    rideSessionRepo.onRideEnded()

    // Net charge is final cost minus lock manager cost minus credit, floored at zero: 500 − 100 −
    // 450 = −50 gives 0, while 500 − 0 (no lock cost) − 100 gives 400.
    val currencyAmount =
        result.details?.let {
            CurrencyAmount(
                (it.calculatedFinalCost.centsAmount - (it.lockManagerCost?.centsAmount ?: 0) - it.creditUsed.centsAmount)
                    .coerceAtLeast(0),
                it.currencyCode,
            )
        }
    // The amount event is sent only when the end-ride result carries details.
    if (currencyAmount != null) {
        analyticsEventTracker.track(
            CurrencyAmountEvent(currencyAmount.centsAmount, currencyAmount.currencyCode),
        )
    }

    // The zone comes from the details sent with the request, not from the result.
    if (details.zone?.type == ZoneType.GREAT_PARKING_SPOT) {
        analyticsEventTracker.track(GreatParkingSpotEvent())
    }

    analyticsEventTracker.track(
        RideSessionLocationEvent(
            rideSession.id,
            rideSession.vehicle.id,
            details.location,
            sessionId,
            rideSession.vehicle.code,
        ),
    )

    // Null when there is no zone, no zone priority or no speed-limit value yet.
    val speedLimit =
        details.zone?.priority?.let {
            zoneInfo.speedLimits().value?.toSpeedLimit(it.toFloat())
        }

    sessionEvents.value =
        RideSessionEvent.EndingRide(
            EndRideStage.AFTER_END_RIDE,
            sessionId,
            rideTag,
            vehicle,
            shouldLock,
            result.details,
        )
    endRideHooks.await()

    // Cleanup runs only after the after-stage hooks have finished.
    vehiclesKeeper.clearReservations()
    rideDetails.clear()
    vehiclesKeeper.refresh()

    endRideUseCase.handle(result.details, speedLimit, vehicle)
    endingState.value = EndingState.NO_OP
}
