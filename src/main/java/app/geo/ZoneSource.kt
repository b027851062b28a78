package app.geo

import androidx.lifecycle.LiveData
import map.geo.GeoPoint

/**
 * The areas of the rider's zone, grouped by type (AreasPuller). Callers: AreaStatusProviderImpl,
 * the spot reservation and the ride map.
 */
interface ZoneSource {
    /** The areas of the zone last set, grouped by type. */
    fun getLiveData(): LiveData<Map<ZoneType, List<Area>>>

    /** The id of the zone last set, or null before any. */
    fun getZoneId(): String?

    /** Makes [zone] the current zone and loads its areas. */
    fun setSpeedConfig(zone: ZoneInfo)

    /** The centre of the area [id], from the cached areas, or null when it is not there. */
    suspend fun fetchZone(id: String): GeoPoint?

    /** Refreshes the current zone's areas after a change to the area [areaId] (e.g. a reserved spot). */
    fun pull(areaId: String?)
}
