/*
 * Keeps the selected area as live data. A parking suggestion from the suggestions manager takes
 * over the selection, and while it is set both select and clear do nothing. Otherwise select
 * stores a geo area. For an area that is not a parking spot, select also starts a job that clears
 * it after 5 seconds, and each new select cancels any pending job first.
 */
package app.geo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import io.bratavo.voi.directions.DestinationSuggestionsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AssociatedAreaKeeperImpl(
    destinationSuggestionsManager: DestinationSuggestionsManager,
    private val globalUiScope: CoroutineScope,
) : AreaSelector {

    private val mutableState = MediatorLiveData<AreaSelector.AreaState>()
    private val state: LiveData<AreaSelector.AreaState> = mutableState

    private var cleanupJob: Job? = null

    init {
        // A suggested parking place (the manager's suggestion) becomes the selection.
        mutableState.addSource(destinationSuggestionsManager.getSuggestions()) { event ->
            ((event.peekContent() as? app.result.Result2.Success)?.value as? DestinationSuggestionsManager.DestinationSuggestion.ParkingSuggestion)
                ?.let { mutableState.value = AreaSelector.AreaState.ParkingSuggestionArea(it) }
        }
    }

    override fun clear() {
        // A suggestion is never cleared here. It stays until a newer suggestion replaces it.
        if (mutableState.value is AreaSelector.AreaState.ParkingSuggestionArea) {
            return
        }

        mutableState.value = null
    }

    override fun select(area: Area) {
        if (mutableState.value is AreaSelector.AreaState.ParkingSuggestionArea) {
            return
        }

        // Cancelling first stops an earlier delayed clear from wiping this new selection.
        cleanupJob?.cancel()

        mutableState.value = AreaSelector.AreaState.GeoArea(area)

        // areas that are not parking spots are cleared again after a delay
        if (!area.type.isParkingSpot()) {
            cleanupJob?.cancel()
            cleanupJob = globalUiScope.launch {
                delay(5000)
                clear()
            }
        }
    }

    override fun observeAreas(): MediatorLiveData<AreaSelector.AreaState> = mutableState
}
