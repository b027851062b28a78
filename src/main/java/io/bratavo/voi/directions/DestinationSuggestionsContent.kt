/*
 * Picks what to show in the destination search panel from the current SearchState. Loading and
 * initial states get a section title, and the out-of-zone and no-results states get an error
 * message wired to onDismiss. The suggestions state passes the live query text and both suggestion
 * lists to recentSearches.
 */
package io.bratavo.voi.directions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import io.bratavo.voi.directions.DestinationSuggestionsManager.RecentlySearchedSuggestion
import resources.localizedString
import search.SearchState
import suggestions.SearchSuggestion.DestinationSearchSuggestion

class DestinationSuggestionsContent(
    private val onDismiss: () -> Unit,
    private val recentSearches: List<RecentlySearchedSuggestion>,
    private val suggestions: List<DestinationSearchSuggestion>,
    private val onSuggestionSelected: (DestinationSearchSuggestion, hasSearched: Boolean)
        -> Unit,
    private val searchQuery: MutableState<String>,
) : @Composable (SearchState) -> Unit {
    @Composable
    override fun invoke(state: SearchState) {
        // Each branch shows exactly one composable, so a change of state swaps the whole panel
        // content.
        when (state) {
            SearchState.INITIAL -> sectionTitle(localizedString(2132018899))
            SearchState.SEARCH_IN_PROGRESS -> sectionTitle(localizedString(2132020660))
            // Both error branches pass a title string, a body string and onDismiss, and differ
            // only in the resource ids.
            SearchState.OUT_OF_OPERATING_ZONE_ERROR ->
                errorMessage(
                    localizedString(2132018903),
                    localizedString(2132018902),
                    onDismiss,
                )
            SearchState.NO_SUGGESTIONS_FOUND ->
                errorMessage(
                    localizedString(2132018894),
                    localizedString(2132018893),
                    onDismiss,
                )
            // Reading searchQuery.value here ties this branch to that state, so Compose recomposes
            // it whenever the query text changes.
            SearchState.HAS_SUGGESTIONS ->
                recentSearches(
                    searchQuery.value,
                    recentSearches,
                    suggestions,
                    onSuggestionSelected,
                )
        }
    }
}
