package analytics

import location.LocationSample

/**
 * The end-of-ride parking photo was sent for the ride and zone; location is null when none was
 * known.
 */
class ParkingPhotoSubmittedEvent(
    val rideId: String?,
    val zoneId: String?,
    val location: LocationSample?
) : AnalyticsEvent
