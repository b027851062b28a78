package app.lambdas

import ride.EnabledState
import vehicles.VehicleType
import java.net.URL

/**
 * What the offboarding screens need of a ride that just ended. backendInitiatedEnd is true when the
 * backend ended the ride (group end), where no refund applies and the short name is known.
 */
data class OffboardingEndRideData(
    val rideId: String,
    val vehicleId: String,
    val refundedDueToBadRide: Boolean,
    val parkingSnapshotMode: EnabledState,
    val parkingPhotoUploadUrl: URL?,
    val vehicleType: VehicleType?,
    val vehicleShortName: String?,
    val backendInitiatedEnd: Boolean,
)
