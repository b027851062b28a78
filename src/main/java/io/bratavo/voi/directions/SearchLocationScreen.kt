package io.bratavo.voi.directions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.hilt.navigation.compose.hiltViewModel
import theme.ThemeProvider
import app.ui.theme.rememberLiveState
import app.ui.theme3.ThemedSurface

@Composable
fun SearchLocationScreen(onFinished: () -> Unit, viewModel: SearchLocationViewModel = hiltViewModel()) {
	val uiState = viewModel.state.rememberLiveState()
	val eventsState = viewModel.events.observeAsState()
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
