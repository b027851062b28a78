/*
 * Analytics event pairing a required FailureReason with an optional sender that defaults to null;
 * as a data class, it compares by value.
 */
package analytics

import io.bratavo.voi.ride.RideState
import location.LocationSample

data class ClosestVehicleSelectionFailure(
    val reason: FailureReason,
    val sender: String? = null
) : AnalyticsEvent {
    /**
     * Closed set of reasons: a RideState, a LocationSample with an integer radius, or the
     * data-free Unspecified singleton. A when over it needs no else branch, and adding a subclass
     * makes existing exhaustive whens fail to compile.
     */
    sealed class FailureReason {
        data class RideFlowIsOngoing(
            val rideFlowState: RideState
        ) : FailureReason()

        data class NoVehiclesFound(
            val userLocation: LocationSample,
            val radius: Int
        ) : FailureReason()

        object Unspecified : FailureReason()
    }
}
