/*
 * Locks the vehicle through the binding, reporting LockSuccess with CABLE_LOCK when
 * okToTryHandlebar is set and EBIKE otherwise. Otherwise it locks by location, confirmed only when
 * the lock checker is blocked or a lock was already requested. The prepareLock result is then
 * stored and the item state reset.
 */
package io.bratavo.voi.ride

import io.bratavo.voi.ride.CurrentRideSessionViewModel.RideDetailsItem
import io.bratavo.voi.ride.CurrentRideSessionViewModel.RideSessionEvent

private suspend fun CurrentRideSessionViewModel.lockVehicle(
    isBindingRequired: Boolean,
    rideId: String,
    braceletShortId: String,
    okToTryHandlebar: Boolean
) {
    val lockResult = prepareLock()
    if (isBindingRequired) {
        lockViaBinding(rideId, braceletShortId, lockResult)
        sessionEvents.value = RideSessionEvent.LockSuccess(
            if (okToTryHandlebar) ApiModel.LockType.CABLE_LOCK else ApiModel.LockType.EBIKE
        )
    } else {
        lockViaLocation(braceletShortId, lockResult.location)
        sessionEvents.value = if (lockChecker.isLockBlocked() || rideDetailsState.value?.isLockRequested == true) {
            RideSessionEvent.LockConfirmed
        } else {
            RideSessionEvent.LockNotConfirmed
        }
    }
    lockResultState.value = lockResult
    itemState.value = RideDetailsItem.NO_OP
}
