/*
 * Declares the contract for a source of parking suggestions, which callers read as a suggestion
 * flow, reset with refresh or clear, and watch through a loading flag and a state holding either a
 * list of suggestions or one typed failure.
 */
package io.bratavo.voi.directions

import androidx.lifecycle.LiveData
import io.bratavo.common.data.backend.BackendException
import result.RequestResult
import geo.GeoPoint
import suggestions.SuggestionFlow
import suggestions.Suggestions
import core.Outcome

interface ParkingSuggestionsManager {
    fun getSuggestions(): SuggestionFlow<Suggestions.Parking>
    fun refresh()
    fun clear()
    fun isLoading(): LiveData<Boolean>
    val state: LiveData<Outcome<RequestResult<List<ParkingSuggestion>, ParkingSuggestionsException>>>

    /**
     * The route is nullable, so a suggestion can carry a destination without any path geometry.
     */
    data class ParkingSuggestion(val id: String, val destination: GeoPoint, val route: Route?)
    data class Route(val pathSegments: List<PathSegment>)
    data class PathSegment(val path: List<GeoPoint>)
    /**
     * Being sealed, a when over these failures can be exhaustive, and backend errors reach callers
     * wrapped in ApiException rather than raw.
     */
    sealed class ParkingSuggestionsException : Exception() {
        object NoLocationProvidedException : ParkingSuggestionsException()
        object NoZoneIdObtained : ParkingSuggestionsException()
        object FeatureIsDisabled : ParkingSuggestionsException()
        object NoRoutesAvailable : ParkingSuggestionsException()
        data class ApiException(val source: BackendException) : ParkingSuggestionsException()
    }
}
