/*
 * Shows HomeTabContent inside a Crossfade keyed on the current tab, so a change to that tab value
 * fades the content out and in. Every other argument is passed through unchanged.
 */
package io.bratavo.voi.home

import analytics.EventTracker
import androidx.compose.animation.Crossfade
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.payment.button.EmbedAction
import app.ui.lambdas2.MapActionsState
import app.ui.lambdas2.MapOverlayState
import io.bratavo.voi.ride.rides2.RideSheetState
import io.bratavo.voi.ride.rides2.RidesViewModel

@Composable
internal fun HomeTabContent2(
    currentTab: MutableState<HomeViewModel2.HomeTab>,
    mapCallbacks: MapActionsState,
    rideViewModel: RidesViewModel,
    externalSheetState: State<RideSheetState>,
    sheetCallbacks: EventTracker,
    onTabSelected: (EmbedAction) -> Unit,
    mapOverlayState: MutableState<MapOverlayState>,
    bottomInset: MutableFloatState,
    sheetState: State<RideSheetState>,
) {
    // During the fade the old and new layers are both composed, and each renders HomeTabContent
    // with these same arguments. The label only names the animation for tooling.
    Crossfade(currentTab.value, label = "homeTab") {
        HomeTabContent(
            mapCallbacks,
            rideViewModel,
            externalSheetState,
            sheetCallbacks,
            onTabSelected,
            mapOverlayState,
            bottomInset,
            sheetState
        )
    }
}
