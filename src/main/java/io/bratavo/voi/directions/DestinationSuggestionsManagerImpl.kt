package io.bratavo.voi.directions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.result.Result2
import app.route.Route
import app.route.RouteCalculator
import app.route.RoutingProfile
import app.user.UserSettings
import com.mapbox.geojson.LineString
import event.Event
import io.bratavo.voi.directions.DestinationSuggestionsManager.DestinationData
import io.bratavo.voi.directions.DestinationSuggestionsManager.DestinationSuggestionsException
import io.bratavo.voi.directions.DestinationSuggestionsManager.RecentlySearchedSuggestion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import location.LocationProvider
import map.geo.GeoPoint
import routing.PathSegmentType
import suggestions.SearchSuggestion

/**
 * Written from its callers (the tree's implementation stands nowhere): a picked place becomes the
 * rider's destination, with the walking route to it from the rider's last known location (the map
 * services' directions, [RouteCalculator]) in [routeState] and as a searched suggestion; it joins
 * the recent searches kept in the user settings (newest first, the same place once).
 */
class DestinationSuggestionsManagerImpl(
    private val locationProvider: LocationProvider,
    private val routeCalculator: RouteCalculator,
    private val userSettings: UserSettings,
    private val scope: CoroutineScope,
) : DestinationSuggestionsManager {
    private val suggestions = MutableLiveData<Event<Result2<DestinationSuggestionsManager.DestinationSuggestion>>>()
    private val outOfOperatingZone = MediatorLiveData(false)
    private var destination: Pair<SearchSuggestion.DestinationSearchSuggestion, DestinationSuggestionsManager.DestinationMetaInfo>? = null

    override val routeState = MutableLiveData<Result2<DestinationData>>()
    override val recentSearches = MutableLiveData(userSettings.getDestinationSuggestions())

    override fun getSuggestions(): LiveData<Event<Result2<DestinationSuggestionsManager.DestinationSuggestion>>> = suggestions

    override fun getSuggestionsState(): MediatorLiveData<Boolean> = outOfOperatingZone

    override fun getPathSegment(): DirectionsPath.Segment? =
        (routeState.value as? Result2.Success)?.value?.routes?.firstOrNull()?.pathSegments?.firstOrNull()?.let { DirectionsPath.Segment(it.path, it.type) }

    override fun selectSuggestion(
        destinationSuggestion: SearchSuggestion.DestinationSearchSuggestion,
        destinationMetaInfo: DestinationSuggestionsManager.DestinationMetaInfo,
    ) {
        val recent = listOf(RecentlySearchedSuggestion(destinationSuggestion, System.currentTimeMillis())) +
            userSettings.getDestinationSuggestions().filter { it.suggestion != destinationSuggestion }.sortedByDescending { it.timestamp }
        userSettings.setFavorites(ArrayList(recent.take(RECENT_SEARCHES)))
        recentSearches.value = userSettings.getDestinationSuggestions()
        destination = destinationSuggestion to destinationMetaInfo
        refresh()
    }

    /** The search itself runs in SearchLocationViewModel over the geocoder; nothing in this version starts one here. */
    override fun startSearch(query: String, location: GeoPoint, sessionId: String) {}

    /** The destination is dropped (a ride's state reset). */
    override fun clear() {
        destination = null
        routeState.value = null
    }

    /** The route to the destination, again from where the rider is now. */
    override fun refresh() {
        val (place, metaInfo) = destination ?: return
        scope.launch {
            val from = locationProvider.lastKnownLocation()
            val result: Result2<DestinationData> = if (from == null) {
                Result2.Failure(DestinationSuggestionsException.NoLocationProvidedException)
            } else {
                when (val routes = routeCalculator.calculate(GeoPoint(from.latitude, from.longitude), place.location, RoutingProfile.WALKING)) {
                    is Result2.Success -> Result2.Success(DestinationData(ArrayList(routes.value.map { it.walking() }), null))
                    is Result2.Failure -> Result2.Failure(DestinationSuggestionsException.NoDirectionsAvailable)
                }
            }
            if (destination?.first != place) return@launch
            routeState.value = result
            suggestions.value = Event(
                (result as? Result2.Success)?.value?.routes?.firstOrNull()
                    ?.let { Result2.Success(DestinationSuggestionsManager.DestinationSuggestion.SearchedSuggestion(metaInfo.searchQuery, place.name, it)) }
                    ?: Result2.Failure((result as? Result2.Failure)?.error ?: DestinationSuggestionsException.NoDirectionsAvailable),
            )
        }
    }

    /** A walking route as one walking path segment (a polyline route's points, decoded). */
    private fun Route.walking(): DestinationSuggestionsManager.Route {
        val points = when (this) {
            is Route.PolylineRoute -> LineString.fromPolyline(geometry.value, geometry.precision).coordinates().map { GeoPoint(it.latitude(), it.longitude()) }
            is Route.SegmentsRoute -> segments.flatMap { it.geometry }
        }
        return DestinationSuggestionsManager.Route(arrayListOf(DestinationSuggestionsManager.PathSegment(ArrayList(points), PathSegmentType.WALKING, null)), null, null, null)
    }

    private companion object {
        const val RECENT_SEARCHES = 5
    }
}
