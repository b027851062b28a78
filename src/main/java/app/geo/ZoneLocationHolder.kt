package app.geo

import androidx.lifecycle.LiveData
import location.LocationSample

/**
 * Holds the location the rider's zone was last looked up for; setting it again, even to the same
 * sample, looks the zone up anew (AreaStatusProviderImpl.refreshZone). [liveLocation] gives each
 * looked-up zone with the location it was looked up for.
 */
interface ZoneLocationHolder {
    var location: LocationSample?

    val liveLocation: LiveData<Pair<ZoneInfo, LocationSample>>
}
