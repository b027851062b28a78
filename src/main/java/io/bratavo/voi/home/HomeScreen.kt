/*
 * Builds the home screen by stacking four view-binding containers, the current tab's content, a
 * bottom navigation bar and an optional loading dialog in one Box. Tab and overlay state come from
 * the home view model, and ride sheet state comes from the ride view model. While the lifecycle is
 * STARTED, the ride view model's sheet actions and navigation events are passed on to the caller's
 * callbacks. For the whole composition, precheck steps from the feed are passed into the ride view
 * model. The bar shows only when the ride sheet is Idle and the map overlay is not expanded, and
 * its measured height becomes the bottom padding of the tab content.
 */
package io.bratavo.voi.home

import analytics.AnalyticsEvent
import analytics.EventTracker
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.back.HomeBackHandler
import app.compose.flow.collectAsMutableState
import app.compose.observe.observeAsState
import app.compose.screens.LoadingOverlayDialog
import app.compose.state.rememberMutableState
import app.payment.button.EmbedAction
import app.rides.ui.PrecheckStep
import app.ui.lambdas2.LocalBottomPadding
import app.ui.lambdas2.MapActionsState
import app.ui.lambdas2.MapOverlayState
import home.nav.HomeNavKey
import io.bratavo.voi.databinding.HomeMapContainerBinding
import io.bratavo.voi.databinding.HomeOverlayContainerBinding
import io.bratavo.voi.databinding.HomeRideContainerBinding
import io.bratavo.voi.databinding.HomeSheetContainerBinding
import io.bratavo.voi.ride.rides2.RideSheetAction
import io.bratavo.voi.ride.rides2.RideSheetState
import io.bratavo.voi.ride.rides2.RidesViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@Composable
fun HomeScreen(
    homeViewModel: HomeViewModel3,
    rideViewModel: RidesViewModel,
    onRideSelected: (RideSheetAction) -> Unit,
    onLocationChange: (HomeNavKey) -> Unit,
    feed: Flow<PrecheckStep>,
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onSheetChange: (AnalyticsEvent) -> Unit,
    showProgress: Boolean,
    sheetCallbacks: EventTracker,
    onTabChange: (EmbedAction) -> Unit,
) {
    val currentTab = homeViewModel.currentTab.observeAsState()
    val mapOverlayState = homeViewModel.mapOverlay.collectAsMutableState(MapOverlayState())
    val sheetState = rideViewModel.sheetState.collectAsStateWithLifecycle()
    val externalSheetState = rideViewModel.externalSheetState.collectAsStateWithLifecycle()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Held in remembered state and read through the delegate, so the collectors below reach the
    // callback without it being a key of their effect, which is keyed only on rideViewModel and
    // lifecycleOwner.
    val lastSelect by rememberMutableState(onRideSelected)
    val onLocationChange2 by rememberMutableState(onLocationChange)

    // repeatOnLifecycle starts both collectors each time the lifecycle reaches STARTED and cancels
    // them when it drops below it.
    LaunchedEffect(rideViewModel, lifecycleOwner) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { rideViewModel.sheetActions.collect { lastSelect(it) } }
            launch { rideViewModel.navigationEvents.collect { onLocationChange2(it) } }
        }
    }
    // Not tied to the lifecycle: this collection runs while HomeScreen is composed and restarts
    // only when rideViewModel or feed changes.
    LaunchedEffect(rideViewModel, feed) {
        feed.collect { rideViewModel.onPrecheckStep(it) }
    }

    // Keyed only on homeViewModel, so the onBack, onRefresh and onSheetChange lambdas captured on
    // first composition stay in use until homeViewModel changes.
    val mapCallbacks =
        remember(homeViewModel) {
            MapActionsState(
                homeViewModel::onFilterClicked,
                homeViewModel::onSearchClicked,
                onBack,
                homeViewModel::onMapPreferencesClicked,
                onRefresh,
                homeViewModel::onZoomLevelChanged,
                homeViewModel::onRecenter,
                homeViewModel::onLegendClicked,
                homeViewModel::onInfoClicked,
                homeViewModel::onReportClicked,
                homeViewModel::onParkingClicked,
                homeViewModel::onHelpClicked,
                homeViewModel::onCloseClicked,
                homeViewModel::onSettingsClicked,
                onSheetChange,
            )
        }

    // Back leaves a non-map tab instead of closing the screen
    HomeBackHandler(currentTab.value != HomeViewModel2.HomeTab.MAP, { homeViewModel.onBackPressed() }, 0)

    // Starts at 0 and is handed to the tab content; nothing in this function writes it.
    val bottomInset = remember { mutableFloatStateOf(0f) }
    // For example, a ride sheet in any state other than Idle, or an expanded overlay, hides the
    // bar.
    val showPanel = sheetState.value == RideSheetState.Idle && !mapOverlayState.value.isExpanded
    // Panel height in pixels, written by onSizeChanged below; it keeps its last value while the
    // bar is hidden.
    val panelHeight = remember { mutableIntStateOf(0) }
    val density = LocalDensity.current
    // A 168 px panel at density 2.0 gives 84.dp. When the panel is hidden the padding is 0.dp,
    // whatever height was last measured.
    val bottomPadding = if (showPanel) with(density) { panelHeight.intValue.toDp() } else 0.dp

    // Later children draw on top, so the dialog sits above the bar, the bar above the tab content,
    // and the tab content above the four containers.
    Box(modifier.fillMaxSize()) {
        // An empty update block means recomposition never rebinds these inflated views.
        AndroidViewBinding(HomeMapContainerBinding::inflate, update = { })
        AndroidViewBinding(HomeRideContainerBinding::inflate, update = { })
        AndroidViewBinding(HomeSheetContainerBinding::inflate, update = { })
        AndroidViewBinding(HomeOverlayContainerBinding::inflate, update = { })
        CompositionLocalProvider(LocalBottomPadding provides bottomPadding) {
            HomeTabContent2(
                currentTab,
                mapCallbacks,
                rideViewModel,
                externalSheetState,
                sheetCallbacks,
                onTabChange,
                mapOverlayState,
                bottomInset,
                sheetState
            )
        }
        // Entering fades in over 180 ms. Exiting slides down by the bar's full height using
        // panelSpringSpec while fading out over 180 ms.
        AnimatedVisibility(
            visible = showPanel,
            modifier = Modifier.align(Alignment.BottomCenter).onSizeChanged { panelHeight.intValue = it.height },
            enter = fadeIn(tween(180)),
            exit = slideOutVertically(panelSpringSpec) { it } + fadeOut(tween(180)),
        ) {
            BottomNavBar(currentTab.value, homeViewModel::onTabSelected)
        }
        if (showProgress) {
            LoadingOverlayDialog(
                delayMs = 500L // Show the spinner only after half a second delay
            )
        }
    }
}
