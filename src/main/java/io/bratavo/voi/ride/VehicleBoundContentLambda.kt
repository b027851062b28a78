/*
 * Renders the vehicle-bound ride screen inside the app theme, observing the view model's state
 * LiveData as Compose state so the content recomposes on each value.
 */
package io.bratavo.voi.ride

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import theme.ThemedContent

// @formatter:off
@Composable
private fun VehicleBoundComposeFragment.RideScreenContent() {
    val model = viewModel
    val state = model.stateLiveData.observeAsState()
    ThemedContent {
        RideScreenContent(
            this,
            model,
            state,
        )
    }
}
// @formatter:on
