/*
 * Holds what one suggestion row needs and draws it from invoke: the SuggestionItem itself, then a
 * divider inset from the start edge unless the row is the last. A click passes on the suggestion
 * along with whether the row came from recent searches.
 */
package io.bratavo.voi.directions

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.directions.SelectionSource
import app.ui.theme.Divider
import app.ui.theme3.LocalReefSpacing
import io.bratavo.geocoding.GeocodingResolver

internal class SuggestionListItem(private val label: String, private val suggestion: GeocodingResolver.Suggestion, private val highlighted: Boolean, private val onSuggestionClick: (GeocodingResolver.Suggestion, Boolean) -> Unit, private val selectionSource: SelectionSource, private val index: Int, private val suggestions: List<GeocodingResolver.Suggestion>) {
	@Composable
	fun invoke(scope: LazyItemScope) {
		// Passes on the suggestion that SuggestionItem reports, paired with
		// selectionSource.isRecent.
		SuggestionItem(label = label, suggestion = suggestion, highlighted = highlighted, onClick = { selected -> onSuggestionClick(selected, selectionSource.isRecent) })
		// No divider after the last suggestion.
		if (index < suggestions.lastIndex) {
			// With three suggestions lastIndex is 2, so only rows 0 and 1 reach here.
			Divider(modifier = Modifier.padding(start = LocalReefSpacing.current.fixed.size4))
		}
	}
}
