/*
 * Builds the Compose UI for searching a destination: a centred header with a cancel button, the
 * search screen wrapper, section titles, and the list of place suggestions. SearchContent passes
 * its state and callbacks into SearchLocationContent inside a ReefSurfaceWithTokens and adds a
 * LottieLoader while loading. SuggestionList chooses between live results and the three newest
 * recent searches, and tags each entry with whether it is a recent one. SuggestionItem draws one
 * row, bolds the typed query words in the name, and reports taps to the list. The list then
 * forwards the suggestion together with its recent flag to the caller's onSuggestionSelected.
 */
package io.bratavo.voi.directions

import android.annotation.SuppressLint
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import app.ui.button.HorizontalAlignment
import io.bratavo.voi.R
import io.bratavo.voi.directions.DestinationSuggestionsManager.RecentlySearchedSuggestion
import places.PlaceSearch.Suggestion
import reef.ReefSurfaceWithTokens
import search.SuggestionSection
import styling.AppShapes
import app.ui.theme.TextHelpers
import app.dorlenex.AppTheme
import app.ui.tooltip.LottieLoader
import app.ui.tooltip.AspectImage

@Composable
fun SearchTopBar(
    title: String,
    description: String,
    onBack: () -> Unit
) {
    // Stacks the glow image, title, description and a cancel button, centred both ways within all
    // the space the caller gives it.
    Column(
        modifier = Modifier.fillMaxSize(1f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AspectImage(R.drawable.ic_glow)

        Spacer(Modifier.size(AppTheme.spacings.small))

        Text(
            text = title,
            modifier = Modifier.padding(horizontal = AppTheme.spacings.middle),
            style = AppTheme.typography.subtitle1Medium,
            color = AppTheme.colors.surface.content.primary,
            textAlign = TextAlign.Center,
        )

        Spacer(Modifier.size(AppTheme.spacings.small))

        Text(
            text = description,
            modifier = Modifier.padding(horizontal = AppTheme.spacings.small),
            style = AppTheme.typography.body2Regular,
            color = AppTheme.colors.surface.content.primary,
            textAlign = TextAlign.Center
        )

        // The larger gap separates the text block from the action button below it.
        Spacer(Modifier.size(AppTheme.spacings.large))

        // The outlined cancel button only calls onBack; the test tag lets UI tests find it.
        Button(
            modifier = Modifier.testTag("navigationViewMapButtonTestTag"),
            title = stringResource(R.string.cancel),
            alignment = HorizontalAlignment.START,
            buttonSize = ButtonSize.SMALL,
            onClick = onBack,
            buttonStyle = ButtonStyle.OUTLINED,
            icon = R.drawable.ic_x_24
        )
    }
}

@SuppressLint("RememberInComposition")
@Composable
internal fun SearchContent(
    suggestions: List<Suggestion>,
    recentSearches: List<RecentlySearchedSuggestion>,
    showParkingSuggestion: Boolean,
    isOutOfZone: Boolean,
    isLoading: Boolean,
    isSearching: Boolean,
    onFindParkingClicked: () -> Unit,
    onClearClicked: () -> Unit,
    onQueryChanged: (String) -> Unit,
    onSuggestionSelected: (Suggestion, Boolean) -> Unit,
    onBack: () -> Unit
) {
    ReefSurfaceWithTokens(false) {
        // isSearching is passed on as hasUserStartedTyping, and the clear callback becomes the
        // close-search action; all other state and callbacks pass through unchanged.
        SearchLocationContent(
            onQueryChanged = { onQueryChanged(it) },
            onCloseSearchClicked = onClearClicked,
            shouldShowParkingSuggestion = showParkingSuggestion,
            onFindParkingClicked = onFindParkingClicked,
            hasUserStartedTyping = isSearching,
            isOutOfZone = isOutOfZone,
            currentSuggestions = suggestions,
            recentlySearchedSuggestions = recentSearches,
            onBack = onBack,
            onSuggestionSelected = onSuggestionSelected,
        )
    }

    // The loader is emitted after the surface, so where it appears relative to the search content
    // depends on the layout the caller places SearchContent in.
    if (isLoading) {
        LottieLoader(0, AppTheme.colors.container.overlay)
    }
}

@Composable
fun SectionTitle(text: String) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title uses the primary content colour at half opacity, so it reads as secondary to
        // the suggestion names.
        Text(
            text = text,
            color = AppTheme.colors.surface.content.primary.copy(alpha = 0.5f),
            style = AppTheme.typography.body,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun SuggestionItem(
    currentQuery: String,
    suggestion: Suggestion,
    isCurrent: Boolean,
    onSuggestionSelected: (Suggestion) -> Unit
) {
    // The whole row is clickable, so a tap anywhere on it, icons included, selects the suggestion.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable { onSuggestionSelected(suggestion) }
            .padding(vertical = AppTheme.spacings.tiny, horizontal = AppTheme.spacings.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A pin icon marks a live result and a clock icon marks a recent search; SuggestionList
        // sets isCurrent to the inverse of the recent flag.
        Icon(
            modifier = Modifier.padding(horizontal = AppTheme.spacings.small),
            painter = if (isCurrent) painterResource(id = R.drawable.ic_location_pin_16)
            else painterResource(id = R.drawable.ic_clock_16),
            contentDescription = "suggestion icon",
            tint = AppTheme.colors.surface.icon.primary
        )

        // The weight lets the text column take the space left between the two icons, and the 48dp
        // minimum height keeps rows with a single line as tall as rows with two lines.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .weight(1f)
                .defaultMinSize(minHeight = 48.dp)
                .padding(horizontal = AppTheme.spacings.small),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {

            // The street number is added after the name only when it is present, for example name
            // "Main St" and number "12" give "Main St 12".
            val suggestionName = buildString {
                append(suggestion.name)
                suggestion.streetNumber?.let {
                    append(" ${it}")
                }
            }
            // The query is split on single spaces and blank pieces are dropped, so "main  st"
            // gives the bold parts "main" and "st", and a blank query gives none.
            Text(
                text = TextHelpers.getHighlightedText(
                    text = suggestionName,
                    boldParts = *currentQuery.split(" ")
                        .filterNot { it.isBlank() }
                        .toTypedArray()
                ),
                color = AppTheme.colors.surface.content.primary,
                style = AppTheme.typography.body,
                textAlign = TextAlign.Start,
                maxLines = 1
            )

            // The second line is shown only when a city or a county exists. With both, the reduce
            // joins them as "City, County"; with one, that value is shown alone.
            if (suggestion.city != null || suggestion.county != null) {
                Spacer(Modifier.size(AppTheme.spacings.tiny))
                Text(
                    text = listOfNotNull(suggestion.city, suggestion.county)
                        .reduceOrNull { acc, it -> "$acc, $it" }
                        ?: "",
                    color = AppTheme.colors.surface.content.primary.copy(alpha = 0.5f),
                    style = AppTheme.typography.body,
                    textAlign = TextAlign.Start,
                    maxLines = 1
                )
            }
        }

        // Every row ends with the same arrow icon, whichever section it is in.
        Icon(
            modifier = Modifier.padding(start = AppTheme.spacings.small),
            painter = painterResource(id = R.drawable.ic_arrow_top_left_green),
            contentDescription = "chevron icon",
            tint = AppTheme.colors.surface.content.secondary
        )
    }
}

@Composable
fun SuggestionList(
    currentQuery: String,
    recentSearches: List<RecentlySearchedSuggestion>,
    suggestions: List<Suggestion>,
    onSuggestionSelected: (Suggestion, Boolean) -> Unit
) {
    // When suggestions exist show them as current results;
    // otherwise show recent search history.
    val section = when {
        // An empty live result list, such as before any results arrive, falls back to the recent
        // section.
        suggestions.isNotEmpty() -> SuggestionSection.CURRENT
        else -> SuggestionSection.RECENT
    }
    // Recent searches are sorted newest first by timestamp, cut to at most three, and reduced to
    // their suggestions, so older entries never appear in either section.
    val recentDestinations = recentSearches
        .sortedByDescending { it.timestamp }
        .take(3)
        .map { it.suggestion }

    // Each suggestion is paired with whether it is one of the recent searches.
    val suggestionSections = when {
        // In the current section, a result counts as recent only if it equals one of the three
        // newest recents. For example, results [A, B] with recents [B, C, D] give (A, false) and
        // (B, true). In the recent section, every entry is flagged true.
        section == SuggestionSection.CURRENT -> suggestions.map { it to recentDestinations.contains(it) }
        else -> recentDestinations.map { it to true }
    }
    // animateContentSize animates size changes, such as switching sections or the list length
    // changing, with a default tween.
    Column(
        modifier = Modifier
            .animateContentSize(
                animationSpec = tween()
            )
    ) {

        // The heading text follows the chosen section, so it always matches the entries below it.
        Text(
            text = stringResource(
                when (section) {
                    SuggestionSection.RECENT -> R.string.destination_search_most_recent
                    SuggestionSection.CURRENT -> R.string.destination_search_suggestions
                }
            ),
            modifier = Modifier.padding(vertical = AppTheme.spacings.large),
            color = AppTheme.colors.surface.content.primary,
            textAlign = TextAlign.Start,
            style = AppTheme.typography.headline
        )

        Surface(
            shape = AppShapes.medium,
            color = AppTheme.colors.container.card.background
        ) {

            // Each pair from suggestionSections becomes one list item, in the same order.
            LazyColumn(
                modifier = Modifier.fillMaxWidth(1f).wrapContentHeight()
            ) {
                items(
                    items = suggestionSections
                ) {

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(
                            AppTheme.spacings.tiny
                        )
                    ) {
                        // The row's single-argument callback is turned into the two-argument one
                        // by adding the pair's recent flag, so the caller learns whether a recent
                        // search was picked.
                        SuggestionItem(
                            currentQuery = currentQuery,
                            isCurrent = !it.second,
                            suggestion = it.first,
                            onSuggestionSelected = { suggestion ->
                                onSuggestionSelected(suggestion, it.second)
                            }
                        )
                    }
                }
            }
        }
    }
}
