package io.bratavo.voi.directions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import theme.ThemeProvider
import app.ui.theme.rememberLiveState
import app.ui.theme3.ThemedSurface

@Composable
fun SearchLocationScreen(onFinished: () -> Unit, viewModel: SearchLocationViewModel = hiltViewModel()) {
	val uiState = viewModel.state.rememberLiveState()
	// The tree's rememberEventState, which stands nowhere: each new event once, from no event (the view model outlives
	// the search, so its last Dismiss must not close the next one), its observer dropped with the search.
	val lifecycleOwner = LocalLifecycleOwner.current
	val eventsState = remember(viewModel) { mutableStateOf<SearchLocationViewModel.Event2?>(null) }
	DisposableEffect(viewModel, lifecycleOwner) {
		viewModel.events.observe(lifecycleOwner) { eventsState.value = it }
		onDispose { viewModel.events.removeObservers(lifecycleOwner) }
	}
	val lastEvent = eventsState.value
	// Keyed on the latest event, so the check reruns each time a new event arrives.
	LaunchedEffect(lastEvent) {
		SearchStateEffect(onFinished, eventsState)
	}
	ThemeProvider {
		// Content goes inside ThemeProvider so AppTheme values resolve for the whole screen; the design
		// system's field and button read the Reef theme locals that ThemedSurface provides.
		ThemedSurface { SearchLocationContentHost(viewModel, uiState) }
	}
}
