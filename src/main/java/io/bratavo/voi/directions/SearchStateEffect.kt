package io.bratavo.voi.directions

import androidx.compose.runtime.State

internal suspend fun SearchStateEffect(onFinished: () -> Unit, state: State<SearchLocationViewModel.Event?>) {
	// Only Dismiss ends the screen; other events and null are ignored.
	if (state.value == SearchLocationViewModel.Event.Dismiss) {
		onFinished.invoke()
	}
}
