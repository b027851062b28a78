/*
 * Turns a ride flow failure into a session event for the current ride view model, logs it as a
 * lock error and resets the item state. The throwable is cast to RideFlowException first, so any
 * other type throws ClassCastException. A personalised config is fetched only when the current
 * location has a zone id and is passed on as compensation. The chosen event is mapped to a
 * LockErrorEvent reason, tracked only when the ride details have a target, then published on
 * sessionEvents with itemState set to NO_OP.
 */
package io.bratavo.voi.ride

import analytics.LockErrorEvent
import app.backend.apicall.errorDialog
import app.config2.PersonalisedConfigResult
import io.bratavo.voi.ride.CurrentRideSessionViewModel.RideDetailsItem
import io.bratavo.voi.ride.CurrentRideSessionViewModel.RideSessionEvent

private suspend fun CurrentRideSessionViewModel.interceptException(e: Throwable) {
    // Only ride flow exceptions are expected here
    e as RideFlowException
    // Stays null when there is no location or its zone id is null, and resolveError and the
    // end-ride mapper then receive null.
    var compensationAction: PersonalisedConfigResult? = null
    locationProvider.getLocationLiveData().value?.zoneId?.also {
        compensationAction = personalisationFetcher.fetch(it, locationTracker.getLocation(), rideDetailsState.value?.vehicle?.type)
    }

    // Lock and end-ride failures prefer the backend's errorDialog. Otherwise resolveError is
    // called with a lambda yielding OtherLockIssue for lock failures or the
    // EndRideActionRequestMapper result for end-ride ones. Unlock failures fall back to
    // UnlockFailed.
    val errorResultEvent: RideSessionEvent = when (e) {
        RideFlowException.NoLocationProvidedException -> {
            RideSessionEvent.NoLocation
        }
        is RideFlowException.ApiLockFailedException -> {
            if (e.source.errorDialog != null) {
                RideSessionEvent.ErrorDialog(e.source.errorDialog!!)
            } else {
                resolveError(e.source, compensationAction) {
                    RideSessionEvent.OtherLockIssue
                }
            }
        }
        is RideFlowException.ApiPrepareVehicleLockException -> {
            resolveError(e.source, compensationAction) {
                RideSessionEvent.OtherLockIssue
            }
        }
        is RideFlowException.ApiUnlockFailedException -> {
            e.source.errorDialog?.let { RideSessionEvent.ErrorDialog(it) } ?: run { RideSessionEvent.UnlockFailed }
        }
        is RideFlowException.VehicleNotLockedException -> {
            RideSessionEvent.VehicleNotLocked
        }
        is RideFlowException.EndRideException -> {
            if (e.source.errorDialog != null) {
                RideSessionEvent.ErrorDialog(e.source.errorDialog!!)
            } else {
                resolveError(e.source, compensationAction) {
                    EndRideActionRequestMapper().map(it, this, compensationAction)
                }
            }
        }
        else -> {
            // Any other RideFlowException subtype throws IllegalStateException here, before
            // analytics or session events are touched.
            error("Exception: $e has no action request defined")
        }
    }

    // An ErrorDialog is logged as OTHER_END_RIDE_ISSUE even when it came from a lock or unlock
    // failure.
    val lockErrorReason: LockErrorEvent.Reason = when (errorResultEvent) {
        RideSessionEvent.NoLocation -> LockErrorEvent.Reason.NO_LOCATION
        is RideSessionEvent.InsideNoParking -> LockErrorEvent.Reason.INSIDE_NO_PARKING
        is RideSessionEvent.OutsideParking -> LockErrorEvent.Reason.OUTSIDE_PARKING
        is RideSessionEvent.InsideOccupiedParkingSpot -> LockErrorEvent.Reason.INSIDE_OCCUPIED_PARKING_SPOT
        RideSessionEvent.OtherLockIssue -> LockErrorEvent.Reason.OTHER_LOCK_ISSUE
        RideSessionEvent.UnlockFailed -> LockErrorEvent.Reason.OTHER_UNLOCK_ISSUE
        RideSessionEvent.OtherDisarmIssue -> LockErrorEvent.Reason.OTHER_DISARM_ISSUE
        RideSessionEvent.VehicleNotLocked -> LockErrorEvent.Reason.VEHICLE_NOT_LOCKED
        RideSessionEvent.VehicleTooFar -> LockErrorEvent.Reason.VEHICLE_TOO_FAR
        RideSessionEvent.OtherEndRideIssue -> LockErrorEvent.Reason.OTHER_END_RIDE_ISSUE
        is RideSessionEvent.ErrorDialog -> LockErrorEvent.Reason.OTHER_END_RIDE_ISSUE
        is RideSessionEvent.HelmetNotAttached -> LockErrorEvent.Reason.HELMET_NOT_ATTACHED
        RideSessionEvent.VehicleIsMoving -> LockErrorEvent.Reason.VEHICLE_IS_MOVING
        RideSessionEvent.InsideNoParkingSoft -> LockErrorEvent.Reason.INSIDE_NO_PARKING_SOFT
        is RideSessionEvent.VehicleNotUpright, is RideSessionEvent.VehicleTipped -> LockErrorEvent.Reason.VEHICLE_IS_NOT_UPRIGHT
        // These events are not failures and have no reason, so reaching one throws
        // IllegalStateException and nothing is tracked or published.
        RideSessionEvent.ScanConfirmationRequired,
        is RideSessionEvent.PreRideFailed,
        is RideSessionEvent.ReservationFailed,
        is RideSessionEvent.LockSuccess,
        RideSessionEvent.Dismissed,
        RideSessionEvent.LockConfirmed,
        RideSessionEvent.LockNotConfirmed,
        RideSessionEvent.Loading,
        RideSessionEvent.EmptyStateShown,
        RideSessionEvent.Refreshing,
        RideSessionEvent.Cancelled,
        RideSessionEvent.Completed,
        is RideSessionEvent.RideErrorCleared,
        is RideSessionEvent.OnboardingManualShown,
        is RideSessionEvent.PendingLock,
        is RideSessionEvent.Unknown -> {
            error("Not expected ActionRequest passed to derive the reason of the failure")
        }
    }

    rideDetailsState.value?.target?.also {
        analytics.track(
            LockErrorEvent(rideId = it.rideId, braceletShortId = it.bindingAttempt.shortId, reason = lockErrorReason)
        )
    }
    sessionEvents.value = errorResultEvent
    itemState.value = RideDetailsItem.NO_OP
}
