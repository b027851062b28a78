/*
 * Contract for choosing an area and observing the current choice as live data, which wraps either
 * a geographic area or a parking suggestion.
 */
package app.geo

import androidx.lifecycle.MutableLiveData
import io.bratavo.voi.directions.DestinationSuggestionsManager

interface AreaSelector {

    sealed class AreaState {
        data class GeoArea(val area: Area) : AreaState()

        data class ParkingSuggestionArea(val parkingSuggestion: DestinationSuggestionsManager.DestinationSuggestion.ParkingSuggestion) :
            AreaState()
    }

    fun observeAreas(): MutableLiveData<AreaState>

    fun select(area: Area)

    fun clear()
}
