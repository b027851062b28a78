/*
 * Calls onFinished only when the latest event is Dismiss; null or any other event is ignored.
 */
package io.bratavo.voi.directions

import androidx.compose.runtime.State

internal suspend fun SearchStateEffect(onFinished: () -> Unit, state: State<SearchLocationViewModel.Event2?>) {
	if (state.value == SearchLocationViewModel.Event2.Dismiss) {
		onFinished.invoke()
	}
}
