/*
 * Keeps a live map of the current zone's parking areas, grouped by zone type. setSpeedConfig
 * submits a zone to a throttled job that loads GeoJSON features from the local cache or the
 * backend, maps them to areas, passes them to the feature extractor and publishes the grouped
 * result. For zones with limited parking capacity, a timer starts after a delay; each tick or pull
 * call fetches occupancy, merges changed values into both the feature JSON and the area map, and
 * republishes. A mutex guards each job's read and write of the published value, and fetchZone
 * reads the cache on its own to estimate a zone's center.
 */
package app.geo

import android.database.sqlite.SQLiteException
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import errors.ErrorReporter
import app.helpers.orFalse
import app.features.GeoJsonFeature
import app.result.getValueOrNull
import app.flow3.ElapsedTimerLiveData
import app.flow3.ThrottledSuspending
import app.user.UserInfoProvider
import app.user.UserSettings
import app.ui.text.Clock
import app.zonearea.db.AreaDao
import app.zonearea.db.AreaEntity
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.bratavo.geo.FeaturesExtractor
import io.bratavo.voi.backend.ApiFeatureProperties
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.backend.FeatureAreaMapper
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import map.geo.GeoPoint
import org.json.JSONObject
import scopes.throttledSuspending
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class AreasPuller(
    globalCoroutineScope: CoroutineScope,
    internal val featureMapper: FeatureAreaMapper,
    private val errorsDispatcher: ErrorReporter,
    private val authenticationData: UserInfoProvider,
    private val featureExtractor: FeaturesExtractor,
    private val backend: BackendApi,
    private val localCache: AreaDao,
    private val userSettings: UserSettings,
    clock: Clock,
) : ZoneSource {
    /**
     * UTC timestamp of the last occupancy fetch that changed at least one area, sent with the next
     * fetch; null until such a change happens.
     */
    private var lastUpdated: String? = null
    private var zoneId: String? = null
    /**
     * Set only after a zone with limited parking capacity has loaded; while it is null, timer
     * ticks and pull do nothing.
     */
    private var occupancyZoneId: String? = null
    internal val gson = Gson()
    /**
     * Serializes the read-modify-write of zoneLiveData between the GeoJSON job and the occupancy
     * job, so one does not rebuild its map from a value the other is replacing.
     */
    private val mutex = Mutex()
    internal val refreshTimer: ElapsedTimerLiveData = ElapsedTimerLiveData(globalCoroutineScope, clock)
    private val zoneLiveData = MediatorLiveData<Map<ZoneType, List<Area>>>().apply {
        // Each timer tick refreshes the occupancy of the current zone.
        addSource(refreshTimer) {
            occupancyZoneId?.let { refreshAreasOccupancy.submit(it) }
        }
    }
    override fun getLiveData(): LiveData<Map<ZoneType, List<Area>>> = zoneLiveData

    /**
     * Loads and maps the zone's features, then either stops occupancy polling or schedules it,
     * depending on the zone's parking capacity flag.
     */
    private val geoJsonPullerJob: ThrottledSuspending<ZoneInfo> = globalCoroutineScope.throttledSuspending { zone, puller ->
        val entities = loadGeoJson(zone)
        // A failed load leaves the published areas untouched; after 10 s the job requests another
        // run instead of publishing an empty map.
        if (entities == null) {
            delay(10_000L)
            puller.requestRun()
            return@throttledSuspending
        }
        val features = ArrayList<GeoJsonFeature>()
        val areas = LinkedHashMap<String, Area>()
        for (entity in entities) {
            val feature = gson.fromJson(entity.geoJSON, JsonObject::class.java)
            val propertiesJson = feature.getAsJsonObject("properties")
            val properties = gson.fromJson(propertiesJson, ApiFeatureProperties::class.java)
            // Features without a usable id are skipped entirely. Features the mapper rejects
            // (returns null) still reach the extractor but get no Area.
            val id = feature.get("id")?.takeIf { !it.isJsonNull }?.asString ?: continue
            features.add(GeoJsonFeature(id, entity.geoJSON))
            featureMapper.mapFeature(id, properties)?.let { areas[id] = it }
        }
        // Extractor errors are reported against this zone and do not stop publishing the mapped
        // areas.
        featureExtractor.extractFeatures(features) { reportGeoJsonError(zone.zoneId, it) }
        mutex.withLock {
            zoneLiveData.value = groupByZone(areas.values)
        }
        // The timer is started on the default dispatcher by RetryDelayTask, after its own wait,
        // and only once the zone's areas are already published.
        if (!zone.limitedParkingCapacity) {
            refreshTimer.stop()
        } else {
            occupancyZoneId = zone.zoneId
            withContext(Dispatchers.Default) {
                RetryDelayTask(this@AreasPuller).run()
            }
        }
    }

    /**
     * A failed or empty occupancy fetch just returns; the next timer tick or pull submits it
     * again.
     */
    private val refreshAreasOccupancy: ThrottledSuspending<String> = globalCoroutineScope.throttledSuspending { zoneId, _ ->
        val occupancy: Map<String, ParkingOccupancy> =
            backend.fetchParkingOccupancy(zoneId, lastUpdated).getValueOrNull() ?: return@throttledSuspending
        mutex.withLock {
            // Flattens the published groups into a mutable id-to-area map so the merger can
            // replace entries; empty if nothing is published yet.
            val areasById: LinkedHashMap<String, Area> = zoneLiveData.value?.values?.flatten()
                ?.associateBy { it.id }
                ?.let { LinkedHashMap(it) }
                ?: LinkedHashMap()
            // An id counts as changed only if it is a known area whose occupancy differs. Example:
            // occupancy {a, b} where only a is known and unchanged gives no changed ids, so
            // nothing is republished and lastUpdated stays the same.
            val changedIds = occupancy.filter { (id, value) ->
                areasById[id]?.let { it.parkingOccupancy != value }.orFalse()
            }.keys.takeIf { it.isNotEmpty() }
            if (changedIds != null) {
                val merger = OccupancyMerger(this@AreasPuller, occupancy, areasById)
                // The merger rewrites each changed feature's JSON and replaces its Area in
                // areasById, which is then regrouped and published.
                featureExtractor.updateFeatures(
                    changedIds,
                    ApiFeatureProperties::class.java,
                    { id, json, properties -> merger.merge(id, json, properties) },
                    { reportGeoJsonError(zoneId, it) }
                )
                zoneLiveData.value = groupByZone(areasById.values)
                // Built from the injected clock, formatted in UTC with a literal Z suffix and US
                // locale so the digits do not depend on the device locale.
                val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                format.timeZone = TimeZone.getTimeZone("UTC")
                lastUpdated = format.format(Date(clock.currentTimeMillis()))
            }
        }
    }

    /**
     * The zone id is recorded before loading finishes, so getZoneId reports the requested zone at
     * once.
     */
    override fun setSpeedConfig(zone: ZoneInfo) {
        zoneId = zone.zoneId
        geoJsonPullerJob.submit(zone)
    }

    override fun getZoneId(): String? = zoneId

    /** Refreshes the occupancy of the current zone's areas, e.g. after a spot was reserved. */
    override fun pull(areaId: String?) {
        occupancyZoneId?.let { refreshAreasOccupancy.submit(it) }
    }


    /**
     * Returns the average of the first ring's vertices of the cached feature with this id. GeoJSON
     * stores [longitude, latitude], so index 1 is latitude. Example: ring
     * [[0,0],[2,0],[2,2],[0,2]] gives latitude 1 and longitude 1. Returns null when no feature
     * matches, geometry or coordinates are missing, or the type is not Polygon or MultiPolygon.
     */
    override suspend fun fetchZone(id: String): GeoPoint? {
        val areas = localCache.loadAreas()
        val polygon = areas.firstNotNullOfOrNull { entity ->
            val feature = gson.fromJson(entity.geoJSON, JsonObject::class.java)
            if (feature.get("id")?.asString == id) feature else null
        } ?: return null
        val geometry = polygon.getAsJsonObject("geometry") ?: return null
        val coordinates = geometry.getAsJsonArray("coordinates") ?: return null
        val ring = when (geometry.get("type")?.asString) {
            "Polygon" -> coordinates.firstOrNull()?.asJsonArray
            "MultiPolygon" -> coordinates.firstOrNull()?.asJsonArray?.firstOrNull()?.asJsonArray
            else -> null
        } ?: return null
        // Points with fewer than two numbers are dropped; if none remain, the result is null.
        val coords = ring.mapNotNull { it.asJsonArray.takeIf { c -> c.size() >= 2 } }
        if (coords.isEmpty()) return null
        return GeoPoint(
            latitude = coords.sumOf { it[1].asDouble } / coords.size,
            longitude = coords.sumOf { it[0].asDouble } / coords.size,
        )
    }

    private suspend fun loadGeoJson(zone: ZoneInfo): List<AreaEntity>? {
        val listAreas = ArrayList<AreaEntity>()
        // The cached GeoJSON is reused only when its stored version matches the zone's.
        val isCacheValid = zone.areasHash == userSettings.getLastLoginTime() &&
            zone.areasHash != 0L &&
            localCache.countAreas() != 0
        if (!isCacheValid) {
            // On a cache miss, fetching needs a non-empty user id; without one, or when the fetch
            // fails, null makes the puller retry.
            val api = backend.takeIf { !authenticationData.userId.isNullOrEmpty() } ?: return null
            val geoJson: String =
                api.fetchParkingZones(zone.zoneId)?.getValueOrNull() ?: return null
            // Each feature of the collection is stored as its own JSON string.
            val json = JSONObject(geoJson).getJSONArray("features")
            for (index in 0 until json.length()) {
                listAreas.add(
                    AreaEntity(
                        0,
                        json.getJSONObject(index).toString()
                    )
                )
            }
            // The zone's areasHash is saved only when it is non-null, and before the cache is
            // replaced.
            zone.areasHash?.let { userSettings.setLastLoginTime(it) }
            localCache.replaceAll(listAreas)
        }
        // Results are always read back from the database, even right after a fresh fetch. On
        // SQLiteException the cache is cleared and reported, and the just-fetched list is
        // returned, or null when the entities came from the cache.
        return try {
            localCache.loadAreas()
        } catch (e: SQLiteException) {
            localCache.deleteAll()
            errorsDispatcher.reportFatal(FatalError.InvalidLocalCacheForGeoJson(zone.zoneId, e))
            listAreas.takeIf { it.isNotEmpty() }
        }
    }

    private fun reportGeoJsonError(
        zoneId: String,
        e: FeaturesExtractor.FeaturesExtractorException
    ) {
        when (e) {
            is FeaturesExtractor.FeaturesExtractorException.InvalidFeaturesCollection -> errorsDispatcher.reportFatal(
                FatalError.InvalidGeoJson(zoneId, e.reason)
            )

            is FeaturesExtractor.FeaturesExtractorException.FeaturePropertiesParsingException -> errorsDispatcher.reportFatal(
                FatalError.FailedToParseApiFeatureProperties(zoneId, e.properties, e.reason)
            )

            is FeaturesExtractor.FeaturesExtractorException.FeaturePropertiesWithoutId -> errorsDispatcher.reportNonFatal(
                NonFatalError.GeoJsonAreaHasNoFeatureId(zoneId, e.properties)
            )
        }
    }

    companion object {
        /**
         * Sorting by type first makes the map's keys follow the type order. The sort is stable, so
         * areas keep their original order within each type.
         */
        fun groupByZone(areas: Iterable<Area>): Map<ZoneType, List<Area>> =
            areas.sortedBy { it.type }.groupBy { it.type }
    }
}
