package io.bratavo.voi.directions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.ui.events.rememberEventState
import app.ui.theme.ThemeProvider
import app.ui.theme.rememberLiveState
import org.koin.androidx.compose.koinViewModel

@Composable
fun SearchLocationScreen(onFinished: () -> Unit, viewModel: SearchLocationViewModel = koinViewModel()) {
	val uiState = rememberLiveState(viewModel.state)
	val eventsState = rememberEventState(viewModel.eventsLiveData)
	val lastEvent = eventsState.value
	// Keyed on the latest event, so the check reruns each time a new event arrives.
	LaunchedEffect(lastEvent) {
		SearchStateEffect(onFinished, eventsState)
	}
	ThemeProvider {
		// Content goes inside ThemeProvider so AppTheme values resolve for the whole screen.
		SearchLocationContentHost(viewModel, uiState)
	}
}
