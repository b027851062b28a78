package analytics

import vehicles.VehicleType

// The vehicle scan resolver's events (io.bratavo.voi.ride.VehicleScanResolverViewModel and its
// marker precheck), written from their callers: no file of the tree declares them.

/** A scanned code's attempt: the code read ([scanData]) and, when the precheck found it, the vehicle. */
data class ScanAttemptEvent(
    val vehicleType: VehicleType?,
    val zoneId: String?,
    val scanData: String,
    val vehicleId: String?,
) : AnalyticsEvent

/** A tapped map marker's precheck failed at the backend with [errorCode]. */
data class VehicleScanFailure(val errorCode: String?) : AnalyticsEvent

/** A tapped map marker's precheck answered; the ride start is awaited. */
class AutoSuggestVehicleAwaitStart : AnalyticsEvent
