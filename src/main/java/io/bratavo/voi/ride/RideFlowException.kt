/*
 * Groups the failures a ride flow can raise into one sealed hierarchy, so a when over
 * RideFlowException can be checked for exhaustiveness. Most payload cases wrap the backend failure
 * in source, while data objects carry nothing and serve as fixed markers.
 */
package io.bratavo.voi.ride

import io.bratavo.common.data.backend.BackendException
import io.bratavo.oyster.ThemedColorHolder

/**
 * Exception() is built without message or cause, so a wrapped BackendException is reachable only
 * through source, not through Throwable.cause.
 */
internal sealed class RideFlowException : Exception() {

    data object VehicleIsNotAvailableException : RideFlowException()
    data class ApiLockFailedException(val source: BackendException) : RideFlowException()
    data class ApiUnlockFailedException(val source: BackendException) : RideFlowException()
    data class BookingCancellationException(val source: BackendException) : RideFlowException()
    data class CheckingForPreAuthorizationFailed(val source: BackendException) : RideFlowException()
    data object VehicleNotLockedException : RideFlowException()
    data class EndRideException(val source: BackendException) : RideFlowException()

    data class ApiPrepareVehicleLockException(val source: BackendException) : RideFlowException()
    data class VehicleUnlockFailedHubLockException(val source: BackendException) : RideFlowException()

    /**
     * This is the only case whose payload is not a BackendException.
     */
    data class BackendDrivenDialogException(
        val document: ThemedColorHolder
    ) : RideFlowException()

    data object PaymentIssueException : RideFlowException()
    data object PricePromiseTokenExpired : RideFlowException()
    data class FallbackStartRideException(val source: BackendException) : RideFlowException()
    data object NoLocationProvidedException : RideFlowException()
    data object UserIsBlocked : RideFlowException()
}
