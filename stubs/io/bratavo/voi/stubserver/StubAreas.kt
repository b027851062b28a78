// Part of the rider backend stand-in (see StubBackendServer): the areas of each zone, kept as the
// GeoJSON FeatureCollection a test gives, and the parking occupancy of those areas with the time
// each last changed. Answers v1/zones/{zoneId}/areas and v1/zones/{zoneId}/parking-occupancy.
package io.bratavo.voi.stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap

class StubAreas(private val now: () -> Long) {
    private data class Occupancy(val capacity: Int, val used: Int, val changedAtMillis: Long)

    private val gson = Gson()
    private val areas = ConcurrentHashMap<String, JsonObject>()
    private val occupancy = ConcurrentHashMap<String, ConcurrentHashMap<String, Occupancy>>()

    /** Sets the areas of [zoneId]: a GeoJSON FeatureCollection whose features carry their ids. */
    fun addAreas(zoneId: String, featureCollectionJson: String) {
        val collection = gson.fromJson(featureCollectionJson, JsonObject::class.java)
        require(collection.getAsJsonArray("features") != null) { "a FeatureCollection has features" }
        areas[zoneId] = collection
    }

    /** Sets how many of the area's [capacity] parking places are [used], now. */
    fun setOccupancy(zoneId: String, areaId: String, capacity: Int, used: Int) {
        occupancy.getOrPut(zoneId) { ConcurrentHashMap() }[areaId] = Occupancy(capacity, used, now())
    }

    /** The answer to [path], or null when the path is none of these calls. */
    internal fun route(path: String, query: Map<String, String>): Pair<Int, Any?>? {
        AREAS.matchEntire(path)?.let { match ->
            val collection = areas[match.groupValues[1]] ?: return 404 to null
            return 200 to collection
        }
        OCCUPANCY.matchEntire(path)?.let { match ->
            val zoneId = match.groupValues[1]
            if (!areas.containsKey(zoneId)) return 404 to null
            // Only the areas changed after "since" (UTC, second precision), all when it is absent.
            val since = query["since"]?.let { java.net.URLDecoder.decode(it, "UTF-8") }?.let { utc().parse(it)?.time }
            val changed = occupancy[zoneId].orEmpty().filterValues { since == null || it.changedAtMillis / 1000 * 1000 > since }
            return 200 to mapOf("occupancy" to changed.mapValues { (_, it) -> mapOf("capacity" to it.capacity, "used" to it.used) })
        }
        return null
    }

    private fun utc() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    companion object {
        private val AREAS = Regex("/v1/zones/([^/]+)/areas")
        private val OCCUPANCY = Regex("/v1/zones/([^/]+)/parking-occupancy")

        /** Both calls are reads (GET). */
        fun isReadPath(path: String): Boolean = AREAS.matches(path) || OCCUPANCY.matches(path)
    }
}
