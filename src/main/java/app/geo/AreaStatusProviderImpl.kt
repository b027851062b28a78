package app.geo

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.flow3.CombinedLiveData
import analytics.BrazeUserAttributes
import analytics.BrazeUserProfile
import analytics.EventTracker
import analytics.ZoneLocationEvent
import app.helpers.orFalse
import kotlinx.coroutines.CoroutineScope
import location.LocationProvider
import map.geo.DistanceCalculator
import map.geo.GeoPoint
import parking.ParkingMode

internal class AreaStatusProviderImpl(
    private val zonePuller: ZoneLocationHolder,
    private val areasPuller: ZoneSource,
    globalUiScope: CoroutineScope,
    analyticsEventDispatcher: EventTracker,
    private val geoFencerFactory: GeoFencerFactory,
    private val locationProvider: LocationProvider,
    private val geoMeasurementTool: DistanceCalculator,
    private val braze: BrazeUserAttributes,
    private val firebase: BrazeUserProfile
    ) : AreaStatusProvider {


    /**
     * switchMap drops the start-zone LiveData of the previous location whenever a new location
     * arrives.
     */
    private val zoneState: LiveData<ZoneInfo> = locationProvider.getLocationLiveData().switchMap { currentLocation ->
        val lastLocation = zonePuller.location
        // With no stored location yet, the first sample is always applied. After that, only a
        // move of more than 50 m looks the zone up again.
        if (lastLocation == null || geoMeasurementTool.distance(
                GeoPoint(currentLocation.latitude, currentLocation.longitude),
                GeoPoint(lastLocation.latitude, lastLocation.longitude)
            ) > 50.0
        ) {
            zonePuller.location = currentLocation
        }
        zonePuller.liveLocation
    }.map { (zone, location) ->
        // Every looked-up zone updates the home city, the profile attributes and the tracker
        // before it is handed on.
        braze.setCustomEvent(zone.name, zone.country)
        firebase.setCustomAttribute("city", zone.name)
        firebase.setCustomAttribute("zoneId", zone.zoneId)
        analyticsEventDispatcher.track(ZoneLocationEvent(zone, location))
        zone
    }

    override fun getState(): LiveData<ZoneInfo> {
        return zoneState
    }

    override fun refreshZone() {
        val location = zonePuller.location
        if (location != null) {
            zonePuller.location = location
        }
    }

    /** @return true if the zone's parking mode is soft MPZ inside free floating areas, or the other way round */
    override fun isInRestrictedZone(): Boolean {
        // Reads the latest values without observing them, so it is false until zoneState has
        // emitted.
        return if (zoneState.value?.parkingMode == ParkingMode.SOFT_MPZ &&
            areasByTypeState.value?.keys?.contains(ZoneType.FREE_FLOATING).orFalse()) {
            true
        } else zoneState.value?.parkingMode == ParkingMode.FREE_FLOATING &&
                areasByTypeState.value?.keys?.contains(ZoneType.SOFT_MPZ).orFalse()
    }

    override fun getAreasByType(): LiveData<Map<ZoneType, List<Area>>> {
        return areasByTypeState
    }

    override val availability: LiveData<Any?>

    /**
     * Must stay above the init block, because initializers run in textual order and init reads
     * this property.
     */
    private val areasByTypeState: LiveData<Map<ZoneType, List<Area>>> =
        zoneState.switchMap { zone ->
            // The zone's areas are loaded only when the zone changes; the same live data is
            // returned either way.
            if (zone.zoneId != areasPuller.getZoneId()) {
                areasPuller.setSpeedConfig(zone)
            }
            areasPuller.getLiveData()
        }

    init {
        val filter = AreaFilter.KNOWN
        val checker = geoFencerFactory.createGeoFencer(globalUiScope)

        val latLngState = locationProvider.getLocationLiveData().map { LatLng(it.latitude, it.longitude) }
        val checkZone: (latLng: LatLng, layers: Map<ZoneType, List<Area>>) -> LiveData<out ZoneCheckResponse> = { latLng, layers ->
            val isUpToDate = checker.current?.let {
                // Layers and filter are compared by identity, so a request is submitted only when
                // the location, the layers instance or the filter changed.
                layers === it.layers && latLng == it.latLng && filter === it.filter
            } == true
            if (!isUpToDate) {
                checker.submit(ZoneCheckRequest(latLng, layers, filter))
            }

            checker.stateLiveData
        }
        // Every location or layers update runs through checkZone, which always hands back the same
        // checker LiveData.
        availability = CombinedLiveData(latLngState, areasByTypeState, false).switchMap { (latLng, layers) ->
            @Suppress("UNCHECKED_CAST")
            (checkZone(latLng, layers) as LiveData<Any?>)
        }
    }
}
