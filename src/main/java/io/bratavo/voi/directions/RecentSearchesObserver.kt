/*
 * Function object that stores each recent-searches list it receives in the shared search state as
 * recentlySearchedSuggestion.
 */
package io.bratavo.voi.directions

import a4.update
import androidx.lifecycle.MediatorLiveData

class RecentSearchesObserver(private val state: MediatorLiveData<SearchLocationViewModel.State>) : (List<DestinationSuggestionsManager.RecentlySearchedSuggestion>) -> Unit {
    override fun invoke(recentSearches: List<DestinationSuggestionsManager.RecentlySearchedSuggestion>) {
        // The list replaces the previous one whole, and an empty list does too; entries are never
        // merged.
        state.update(null) { it.copy(recentlySearchedSuggestion = recentSearches) }
    }
}
