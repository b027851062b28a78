/*
 * Builds the home screen from a stateless entry point. The entry point wraps the screen in a
 * themed surface and passes every view model, flow and callback straight into HomeScreenContent.
 * State lives only in the given view models and feed flow. Events go out through the callbacks, so
 * the caller decides how to react.
 */
package io.bratavo.voi.home

import analytics.EventTracker
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import io.bratavo.voi.ride.rides2.RidesViewModel
import kotlinx.coroutines.flow.Flow
import app.ui.theme3.ThemedSurface

/**
 * rideViewModel has a default but sits before required parameters. Callers that skip it must pass
 * the later parameters by name. The default comes from hiltViewModel(), scoped to the current
 * ViewModelStoreOwner.
 */
@Composable
fun HomeScreen(
    modifier: Modifier = Modifier,
    rides2HomeViewModel: Rides2HomeViewModel,
    showProgress: Boolean,
    onRideSelected: (Ride) -> Unit,
    rideViewModel: RidesViewModel = hiltViewModel(),
    feed: Flow<Feeds>,
    onLocationChange: (LatLng2?) -> Unit,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onTabChange: (HomeViewModel.HomeTab) -> Unit,
    eventTracker: EventTracker,
    onSheetChange: (BottomSheetType) -> Unit,
) {
    // Sets withSystemBarPadding to false here, unlike the default call used for map preferences.
    ThemedSurface(withSystemBarPadding = false) {
        HomeScreenContent(
            modifier = modifier,
            rides2HomeViewModel = rides2HomeViewModel,
            rideViewModel = rideViewModel,
            onRideSelected = onRideSelected,
            feed = feed,
            onLocationChange = onLocationChange,
            onBack = onBack,
            onRefresh = onRefresh,
            onTabChange = onTabChange,
            onSheetChange = onSheetChange,
            eventTracker = eventTracker,
            showProgress = showProgress,
        )
    }
}
