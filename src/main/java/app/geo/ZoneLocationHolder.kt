package app.geo

import analytics.EventTracker
import location.LocationSample

/**
 * Holds the location the rider's zone was last looked up for; setting it again, even to the same
 * sample, looks the zone up anew (AreaStatusProviderImpl.refreshZone). [joint] gives the step
 * that every looked-up zone passes through, with the event tracker it reports to.
 */
interface ZoneLocationHolder {
    var location: LocationSample?

    fun joint(eventTracker: EventTracker): (ZoneInfo) -> ZoneInfo
}
