/*
 * Adapts a SearchLocationViewModel to SearchLocationContent: it reads the current state snapshot,
 * pulls out the lists and flags, and passes the view model's methods as callbacks. A second entry
 * point wraps the same host in ThemedSurface for SearchLocationFragment, using that fragment's
 * view model and live state.
 */
package io.bratavo.voi.directions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.ui.theme.rememberLiveState
import app.ui.theme3.ThemedSurface

@Composable
internal fun SearchLocationContentHost(viewModel: SearchLocationViewModel, uiState: State<SearchLocationViewModel.State>) {
	// Reading value here makes the host recompose whenever the state changes.
	val s = uiState.value
	val suggestions = s.searchSuggestionsResult.searchSuggestions
	val recentSuggestions = s.recentlySearchedSuggestion
	// Keyed on viewModel, so these references stay the same across recompositions.
	val onClearClick = remember(viewModel) { viewModel::clearQuery }
	// Parking suggestions are not offered by this version's manager (showFindParking stays off).
	val onParkingClick: () -> Unit = {}
	val onQueryChanged = remember(viewModel) { viewModel::onQueryChanged }
	val onSuggestionSelected = remember(viewModel) { viewModel::onSuggestionSelected }
	val onDismiss = remember(viewModel) { viewModel::onDismiss }
	SearchLocationContent(suggestions, recentSuggestions, s.showFindParking, s.isDestinationOutOfOperatingZone, s.isLoading, s.isSearchInProgress, onClearClick, onParkingClick, onQueryChanged, onSuggestionSelected, onDismiss)
}

/** SearchLocationFragment's content: the fragment's view model drives the same host as the home's search. */
@Composable
internal fun SearchLocationContent(fragment: SearchLocationFragment) =
	ThemedSurface { SearchLocationContentHost(fragment.viewModel, fragment.viewModel.state.rememberLiveState()) }
