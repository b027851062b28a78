/*
 * Declares the destination search contract and the value types it carries. A search begins with
 * startSearch using a query, location and session id, and its outcome arrives through
 * getSuggestions as Event-wrapped Result2 values. A picked suggestion goes to selectSuggestion
 * along with its DestinationMetaInfo, and route results are published through routeState.
 */
package io.bratavo.voi.directions

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import event.Event
import app.geo.AreaPicture
import app.geo.LatLng
import io.bratavo.common.data.backend.BackendException
import map.geo.GeoPoint
import app.resources.CurrencyAmount
import app.result.Result2
import routing.PathSegmentType
import suggestions.SearchSuggestion

/**
 * Destination search contract: results, routes and selection are exposed as LiveData, and failures
 * arrive as DestinationSuggestionsException values inside Result2 rather than being thrown.
 */
interface DestinationSuggestionsManager {
    fun getSuggestions(): LiveData<Event<Result2<DestinationSuggestion>>>

    /**
     * Typed as MutableLiveData, so callers as well as implementations can post route results into
     * it.
     */
    val routeState: MutableLiveData<Result2<DestinationData>>

    /**
     * Returns null when there is no segment, so callers must handle that case.
     */
    fun getPathSegment(): DirectionsPath.Segment?

    /** The rider's recent searches, newest first (SearchLocationViewModel shows them before a query). */
    val recentSearches: LiveData<List<RecentlySearchedSuggestion>>

    fun selectSuggestion(
        destinationSuggestion: SearchSuggestion.DestinationSearchSuggestion,
        destinationMetaInfo: DestinationMetaInfo,
    )

    /**
     * Returned as MediatorLiveData, so its Boolean can be derived from other LiveData sources
     * added to it.
     */
    fun getSuggestionsState(): MediatorLiveData<Boolean>

    fun startSearch(
        query: String,
        location: GeoPoint,
        sessionId: String,
    )

    fun clear()

    fun refresh()

    /**
     * SearchedSuggestion always requires a name and a route, while both parking variants allow the
     * route to be null.
     */
    sealed class DestinationSuggestion {
        data class SearchedSuggestion(
            val searchQuery: String,
            val name: String,
            val route: Route,
        ) : DestinationSuggestion()

        // Only pictures and destination are non-null here, so consumers must cope with a missing
        // id, name, route or zone id.
        data class ParkingSuggestion(
            val id: String?,
            val name: String?,
            val pictures: List<AreaPicture>,
            val destination: LatLng,
            val route: Route?,
            val zoneId: String?,
        ) : DestinationSuggestion()

        // areaId is required here, unlike the nullable id on ParkingSuggestion.
        data class ReservedParkingSpot(
            val areaId: String,
            val name: String?,
            val destination: LatLng,
            val route: Route?,
        ) : DestinationSuggestion()
    }

    /**
     * Distance, duration and cost are each nullable, so one route may supply some of these figures
     * without the others.
     */
    data class Route(
        val pathSegments: ArrayList<PathSegment>,
        val distanceMeters: Int?,
        val durationSeconds: Int?,
        val costEstimate: CostEstimate?,
    )

    /**
     * Each segment carries its own PathSegmentType and an optional cost, separate from the cost of
     * the whole route.
     */
    data class PathSegment(
        val path: ArrayList<GeoPoint>,
        val type: PathSegmentType,
        val costEstimate: CostEstimate?,
    )

    data class CostEstimate(
        val ebikeEstimatedCost: CurrencyAmount,
        val scooterEstimatedCost: CurrencyAmount,
    )

    data class RecentlySearchedSuggestion(
        val suggestion: SearchSuggestion.DestinationSearchSuggestion,
        val timestamp: Long,
    )

    /**
     * The type is sealed, so a when over it can list every case, and only ApiException carries
     * data, a wrapped BackendException.
     */
    sealed class DestinationSuggestionsException : Exception() {
        data class ApiException(val source: BackendException) :
            DestinationSuggestionsException()

        object NoLocationProvidedException : DestinationSuggestionsException()

        object NoDirectionsAvailable : DestinationSuggestionsException()

        object NoParkingSuggestionsAvailable : DestinationSuggestionsException()

        object OutOfOperatingZone : DestinationSuggestionsException()

        object NoZoneIdObtained : DestinationSuggestionsException()
    }

    /**
     * Both routes and code may be null, so either can be missing from a result.
     */
    data class DestinationData(
        val routes: ArrayList<Route>?,
        val code: String?,
    )

    data class DestinationMetaInfo(val searchQuery: String)
}
