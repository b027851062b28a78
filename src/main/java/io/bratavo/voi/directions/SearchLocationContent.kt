/*
 * Renders the destination search screen as one column: a query field, an optional outlined parking
 * button, and a scrolling area that crossfades between results views. The query is kept locally
 * and forwarded to the caller on every edit or clear. The results view is chosen on each
 * recomposition from the caller's flags and lists plus the local query, so the caller only
 * supplies data and callbacks. Focus moves to the field once, when the column first enters
 * composition.
 */
package io.bratavo.voi.directions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import app.directions.SearchResultsState
import androidx.compose.animation.Crossfade
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import app.ui.button.HorizontalAlignment
import app.ui.theme.AppTheme
import os.PrimerTextField
import destination.DestinationSuggestion

/**
 * Main content composable for the destination search screen: query field, optional parking
 * suggestion button and the search results.
 */
@Composable
fun SearchLocationContent(
    suggestions: List<DestinationSuggestion.Suggestion2>,
    recentSuggestions: List<DestinationSuggestionsManager.RecentlySearchedSuggestion>,
    showParkingSuggestion: Boolean,
    isOutOfZone: Boolean,
    isLoading: Boolean,
    isSearching: Boolean,
    onClearClick: () -> Unit,
    onParkingClick: () -> Unit,
    onQueryChanged: (String) -> Unit,
    onSuggestionSelected: (DestinationSuggestion.Suggestion2, Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.surface.base.color)
            .padding(
                start = AppTheme.spacing.fixed.size4,
                top = AppTheme.spacing.fixed.size2,
                end = AppTheme.spacing.fixed.size4,
            )
            .testTag("navigationViewTestTag"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The query lives only in this composition. The caller sees it through onQueryChanged and
        // onClearClick and cannot set or reset the text itself.
        val query = remember { mutableStateOf("") }
        val focusRequester = remember { FocusRequester() }
        // Local state is updated before the callback, so the field shows the new text whatever the
        // caller does with it.
        PrimerTextField(
            value = query.value,
            onValueChange = {
                query.value = it
                onQueryChanged(it)
            },
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
            placeholder = stringResource(2132018905),
            onClear = {
                query.value = ""
                onClearClick()
            },
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
        )
        // The spacer sits inside the branch, so no gap is left above the results when the button
        // is hidden.
        if (showParkingSuggestion) {
            Spacer(Modifier.height(AppTheme.spacing.fixed.size4))
            Button(
                modifier = Modifier.testTag("navigationParkingSuggestionButtonTestTag"),
                onClick = onParkingClick,
                text = stringResource(2132018898),
                iconResId = 2131232689,
                iconPosition = HorizontalAlignment.START,
                size = ButtonSize.MEDIUM,
                style = ButtonStyle.OUTLINED,
            )
        }
        // Takes the height left below the field and the button, and scrolls when the results are
        // taller than that.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f)
                .padding(horizontal = AppTheme.spacing.fixed.size2),
        ) {
            // Which results view to show, checked in priority order.
            val searchState = when {
                // Order matters: a running search wins over the out-of-zone error, and both win
                // over the list checks. For example, query "ca" with no suggestions and neither
                // flag set gives NO_SUGGESTIONS_FOUND. A blank query with no recent searches gives
                // INITIAL. A blank query with recent searches falls through to HAS_SUGGESTIONS.
                isSearching -> SearchResultsState.SEARCH_IN_PROGRESS
                isOutOfZone -> SearchResultsState.OUT_OF_OPERATING_ZONE_ERROR
                query.value.isNotBlank() && suggestions.isEmpty() -> SearchResultsState.NO_SUGGESTIONS_FOUND
                query.value.isBlank() && recentSuggestions.isEmpty() -> SearchResultsState.INITIAL
                else -> SearchResultsState.HAS_SUGGESTIONS
            }
            // Fades only when searchState changes. The lambda gets the state being drawn, which
            // can differ from searchState while the transition runs.
            Crossfade(targetState = searchState, modifier = Modifier.weight(1f)) { state ->
                SearchSuggestionsList(
                    state,
                    onDismiss,
                    recentSuggestions,
                    suggestions,
                    onSuggestionSelected,
                    query.value,
                )
            }
            Spacer(Modifier.height(AppTheme.spacing.fixed.size4))
        }
        // Keyed on a remembered requester, so this runs once per entry into composition, after the
        // field has its focusRequester modifier attached.
        LaunchedEffect(focusRequester) {
            focusRequester.requestFocus()
        }
    }
}
