/*
 * Wraps each suggestion and its airport flag in its own lazy-list item, in list order, and renders
 * each through SuggestionListItem with that item's index and the shared label, callback, location
 * and state.
 */
package app.directions

import androidx.compose.foundation.lazy.LazyListScope
import io.bratavo.voi.directions.SuggestionListItem
import suggestion.Suggestion.DestinationSuggestion

@Suppress("FunctionName")
internal fun DestinationListBuilder(
  suggestions: List<Pair<DestinationSuggestion, Boolean>>,
  label: String,
  onDestinationSelected: (DestinationSuggestion, Boolean) -> Unit,
  userLocation: AccountFormState?,
  state: List<Any>
): LazyListScope.() -> Unit = {
  suggestions.forEachIndexed { index, (suggestion, isAirport) ->
    item {
      // The index from forEachIndexed is passed so each row knows its position; the same state
      // list is handed to every row.
      SuggestionListItem(
        label,
        suggestion,
        isAirport,
        onDestinationSelected,
        userLocation,
        index,
        state
      )
    }
  }
}
