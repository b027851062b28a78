package regions

import android.content.SharedPreferences
import android.location.Location
import app.geo.ZoneInfo
import com.google.gson.Gson
import com.google.gson.JsonParseException
import io.bratavo.voi.geonotification.Region
import io.bratavo.voi.geonotification.RegionList
import kotlin.math.roundToInt

/**
 * The geo-notification regions kept in the default shared preferences, as the JSON of a
 * [RegionList] (Region and RegionList are kept whole under shrinking for this).
 */
object RegionStore {
    const val KEY_REGIONS = "geo_notification_regions"

    /**
     * First: whether a region list is stored and readable; second: its regions (empty when none).
     * A null [gson] reads with a plain Gson.
     */
    fun load(prefs: SharedPreferences, gson: Gson?): Pair<Boolean, List<Region>> {
        val json = prefs.getString(KEY_REGIONS, null) ?: return false to emptyList()
        return try {
            val list = (gson ?: Gson()).fromJson(json, RegionList::class.java)
            val regions = list?.regions.orEmpty()
            (list != null) to regions
        } catch (e: JsonParseException) {
            false to emptyList()
        }
    }

    /**
     * Keeps the region of [zone], a zone the app looked up for the rider's location: around its centre, as far as its
     * corners, named by its city; it replaces an earlier region of the zone.
     */
    fun save(prefs: SharedPreferences, zone: ZoneInfo) {
        val radius = FloatArray(1)
        Location.distanceBetween(zone.center.latitude, zone.center.longitude, zone.boundaries.topRight.latitude, zone.boundaries.topRight.longitude, radius)
        val region = Region(zone.zoneId, zone.center.latitude, zone.center.longitude, radius[0].roundToInt(), zone.name)
        val regions = load(prefs, null).second.filter { it.zoneId != zone.zoneId } + region
        prefs.edit().putString(KEY_REGIONS, Gson().toJson(RegionList(regions))).apply()
    }

    /** A location check is worth making only with a stored, non-empty region list. */
    fun shouldCheck(loaded: Pair<Boolean, List<Region>>): Boolean = loaded.first && loaded.second.isNotEmpty()
}
