/*
 * Backs a destination search screen by keeping one State in a MediatorLiveData, fed by location
 * updates, the ride and route streams, recent searches, the out-of-zone flag and typed queries.
 * Each query goes through onSearchQuery, which cancels any running search, waits half a second,
 * asks the geocoder for up to five address, POI or postcode suggestions near the user, and writes
 * the outcome back into State. Picking a suggestion hands it to the suggestions manager and emits
 * Dismiss. Source callbacks copy the current State through requireState, so init sets a State
 * before adding any source.
 */
package io.bratavo.voi.directions

import analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.flow3.combineWith
import app.flow3.mediate
import app.result.Result2
import app.scope.ScopedViewModel
import app.ui.text.SingleEventLiveData
import errors.ErrorReporter
import destination.DestinationSuggestion
import io.bratavo.geocoding.GeocodingException
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import locale.LanguagePreferences
import location.LocationProvider
import location.LocationSample
import map.geo.GeoPoint
import suggestions.SearchSuggestion
import ride.ResolverUiHost
import kotlin.coroutines.CoroutineContext

class SearchLocationViewModel(
    appRideState: ResolverUiHost,
    locationProvider: LocationProvider,
    private val destinationSuggestionsManager: DestinationSuggestionsManager,
    private val geocodingResolver: DestinationSuggestion,
    private val errorsDispatcher: ErrorReporter,
    private val languagePreferences: LanguagePreferences,
    private val eventTracker: EventTracker,
    uiCoroutineContext: CoroutineContext,
) : ScopedViewModel(uiCoroutineContext) {
    /**
     * Holds only the latest search coroutine, so each new query can stop the previous one at its
     * debounce delay or next suspension point before it writes stale suggestions.
     */
    private var searchQueryJob: Job? = null

    /**
     * Immutable snapshot: each change builds a copy, so observers receive a whole, consistent
     * state rather than single fields.
     */
    data class State(
        val language: String? = null,
        val userLocation: LocationSample? = null,
        val showFindParking: Boolean = false,
        val isSearchInProgress: Boolean = false,
        val isDestinationOutOfOperatingZone: Boolean = false,
        val isLoading: Boolean = false,
        val activeDestination: Result2<DestinationSuggestionsManager.DestinationData>? = null,
        val searchSuggestionsResult: SearchSuggestionsResult = SearchSuggestionsResult(),
        val recentlySearchedSuggestion: List<DestinationSuggestionsManager.RecentlySearchedSuggestion> = emptyList(),
    )

    /**
     * Keeps the suggestions together with the query that produced them; onSuggestionSelected reads
     * that query back as metadata for the chosen place.
     */
    data class SearchSuggestionsResult(
        val searchSuggestions: List<DestinationSuggestion.Suggestion2> = emptyList(),
        val searchQuery: String = "",
    )

    sealed class Event2 {
        object Dismiss : Event2()
    }

    private val _state = MediatorLiveData<State>()
    val state: LiveData<State> get() = _state
    /**
     * Throws when the value is null; init assigns State() first, so after construction this holds
     * unless something later sets null.
     */
    fun requireState() = state.value ?: throw IllegalStateException("state value should not be null")

    /**
     * Dismiss goes through this stream instead of State, which only holds data the screen redraws
     * from.
     */
    private val _events = SingleEventLiveData<Event2>(null)
    val events: LiveData<Event2> get() = _events

    init {
        // Must precede the addSource calls, since each source callback starts from requireState(),
        // which would throw on null.
        _state.value = State()
        _state.addSource(locationProvider.getLocationLiveData()) { _state.updateOnEventLocationData(it) }
        // combineWith yields a pair; a null pair is skipped and only the second element, the route
        // result, is stored.
        _state.addSource(
            appRideState.state.combineWith(
                destinationSuggestionsManager.routeState,
            ),
        ) { rideState ->
            // The ride snapshot and the picked destination's route: the route is the active destination.
            rideState?.let {
                _state.value = requireState().copy(
                    activeDestination = it.second,
                )
            }
        }
        // A null recent-searches list is stored as an empty list, so readers never see null.
        _state.addSource(destinationSuggestionsManager.recentSearches.mediate()) { _state.updateOnEventSuggestions(it) }
        // This source delivers the out-of-zone flag as a Boolean.
        _state.addSource(destinationSuggestionsManager.getSuggestionsState()) { _state.updateOnEventSuggestionsState(it) }
    }

    private fun MutableLiveData<State>.updateOnEventLocationData(locationSample: LocationSample?) {
        value = requireState().copy(userLocation = locationSample)
    }

    private fun MutableLiveData<State>.updateOnEventSuggestions(suggestions: List<DestinationSuggestionsManager.RecentlySearchedSuggestion>?) {
        this.value = requireState().copy(recentlySearchedSuggestion = suggestions ?: emptyList())
    }

    private fun MutableLiveData<State>.updateOnEventSuggestionsState(
        isOutOfOperatingZone: Boolean,
    ) {
        this.value = requireState().copy(isDestinationOutOfOperatingZone = isOutOfOperatingZone)
    }

    /**
     * Start fetch for suggestions based on an input query
     * This method will launch a search coroutine in the view model's scope with the input query
     *
     * @param searchQuery, the query used to search for suggestions
     */
    fun onSearchQuery(searchQuery: String) {
        // Cancels before either branch, so clearing the field also stops a pending search from
        // filling in suggestions afterwards.
        cancelSearchJob()

        // An empty query never reaches the geocoder: the spinner is turned off and the suggestions
        // reset to an empty list with an empty query.
        if (searchQuery.isEmpty()) {
            _state.value = _state.value?.copy(
                isSearchInProgress = false,
                searchSuggestionsResult = SearchSuggestionsResult(searchQuery = searchQuery),
            )
        } else {
            // Runs in the view model's scope; the 500 ms delay is a debounce, e.g. typing "ca",
            // "caf", "cafe" within half a second each cancels the earlier jobs during their delay,
            // so only "cafe" is searched.
            searchQueryJob = launch {
                val searchingState = _state.value?.copy(isSearchInProgress = true)
                // Assigns only when the copy differs, avoiding a redundant emission to observers.
                if (_state.value != searchingState) _state.value = searchingState
                // Debounce the query before searching
                delay(500)

                // Coordinates come from the latest user location and are null when none is known;
                // the language code comes from preferences and results are capped at five.
                when (
                    val result = geocodingResolver.getSuggestions(
                        searchText = searchQuery,
                        coordinates = requireState().run { userLocation?.run { GeoPoint(latitude, longitude) } },
                        language = languagePreferences.getLanguage().code,
                        types = setOf(
                            DestinationSuggestion.Type.ADDRESS,
                            DestinationSuggestion.Type.POI,
                            DestinationSuggestion.Type.POSTCODE,
                        ),
                        limit = 5,
                    )
                ) {
                    is Result2.Success -> {
                        // Success clears the spinner and stores the results with the query that
                        // produced them.
                        val resultState = _state.value?.copy(
                            isSearchInProgress = false,
                            searchSuggestionsResult = SearchSuggestionsResult(
                                searchSuggestions = result.value,
                                searchQuery = searchQuery,
                            ),
                        )
                        if (_state.value != resultState) _state.value = resultState
                    }

                    is Result2.Failure -> {
                        val throwable = result.error as GeocodingException
                        // Failure clears the spinner and the list but keeps the query, then
                        // reports the query and the error message as a non-fatal error.
                        val failedState = _state.value?.copy(
                            isSearchInProgress = false,
                            searchSuggestionsResult = SearchSuggestionsResult(
                                searchSuggestions = emptyList(),
                                searchQuery = searchQuery,
                            ),
                        )
                        if (_state.value != failedState) _state.value = failedState

                        errorsDispatcher.reportNonFatal(
                            NonFatalError.DestinationSearchFailure(
                                searchQuery,
                                throwable.message,
                            ),
                        )
                    }
                }
            }
        }
    }

    /** The rider's typed text (the search field's changes). */
    fun onQueryChanged(searchQuery: String) = onSearchQuery(searchQuery)

    /** The field was cleared: no query, no suggestions. */
    fun clearQuery() = onSearchQuery("")

    /**
     * A place was picked (found or recent): it becomes the destination, its route is looked up with
     * the query that found it, and the search closes.
     */
    fun onSuggestionSelected(suggestion: DestinationSuggestion.Suggestion2, isRecent: Boolean) {
        // The stored query is the one behind the last results shown, not necessarily the text
        // currently typed, since searchSuggestionsResult changes only when a search finishes or
        // the field is emptied.
        destinationSuggestionsManager.selectSuggestion(
            SearchSuggestion.DestinationSearchSuggestion(suggestion.text, suggestion.coordinates),
            DestinationSuggestionsManager.DestinationMetaInfo(requireState().searchSuggestionsResult.searchQuery),
        )
        // Selection closes the search through the same Dismiss event as onDismiss.
        _events.value = Event2.Dismiss
    }

    fun onDismiss() {
        _events.value = Event2.Dismiss
    }

    private fun cancelSearchJob() {
        // Only an active job is cancelled; a null or finished job is left untouched, and the
        // message becomes the cancellation cause.
        if (searchQueryJob?.isActive == true) {
            searchQueryJob?.cancel(
                CancellationException("A new event has been triggered and the search query coroutine needs to end"),
            )
        }
    }
}
