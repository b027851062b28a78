/*
 * Carries session ids, a vehicle id and a location sample, and only name may be null.
 */
package analytics

import location.LocationSample

class RideSessionLocationEvent(
    val sessionId: String,
    val rideSessionId: String,
    val location: LocationSample,
    val name: String?,
    val vehicleId: String
): AnalyticsEvent
