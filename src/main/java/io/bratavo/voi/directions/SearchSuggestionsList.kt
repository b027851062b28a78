package io.bratavo.voi.directions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.directions.SearchResultsState
import destination.DestinationSuggestion
import io.bratavo.voi.R

/**
 * The destination search's results for [state] (written from its caller, SearchLocationContent: the
 * tree's list stands nowhere). With a query, the places found; without one, the recent searches,
 * newest first. A tapped row is handed on with whether it came from the recent searches.
 */
@Composable
internal fun SearchSuggestionsList(
    state: SearchResultsState,
    onDismiss: () -> Unit,
    recentSuggestions: List<DestinationSuggestionsManager.RecentlySearchedSuggestion>,
    suggestions: List<DestinationSuggestion.Suggestion2>,
    onSuggestionSelected: (DestinationSuggestion.Suggestion2, Boolean) -> Unit,
    query: String,
) {
    Column {
        when (state) {
            SearchResultsState.SEARCH_IN_PROGRESS -> CircularProgressIndicator()
            SearchResultsState.HAS_SUGGESTIONS -> {
                val recent = query.isBlank()
                val rows = if (!recent) suggestions else recentSuggestions.sortedByDescending { it.timestamp }.map {
                    DestinationSuggestion.Suggestion2(it.suggestion.location, it.suggestion.name, it.suggestion.name, null, null, null, null, null)
                }
                Text(stringResource(if (recent) R.string.destination_search_most_recent else R.string.destination_search_suggestions))
                rows.forEach { row ->
                    Text(
                        listOfNotNull(row.text, row.place).joinToString(", "),
                        Modifier.fillMaxWidth().clickable { onSuggestionSelected(row, recent) }.padding(vertical = 12.dp).testTag("searchSuggestion"),
                    )
                }
            }
            // Nothing found, or the place lies outside the zones: the rider may leave the search.
            SearchResultsState.NO_SUGGESTIONS_FOUND, SearchResultsState.OUT_OF_OPERATING_ZONE_ERROR ->
                Text(stringResource(R.string.cancel), Modifier.clickable(onClick = onDismiss).padding(vertical = 12.dp))
            SearchResultsState.INITIAL -> {}
        }
    }
}
