package io.bratavo.voi.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.lambdas2.MapActionsState
import app.ui.lambdas2.MapControls
import app.ui.lambdas2.MapOverlayState

/**
 * The home screen HomeFragment shows: the map tab's controls under the bottom tab bar. The tab
 * is HomeViewModel's selectedTab; the map controls open the map preferences and the vehicles
 * filter through the fragment.
 */
@Composable
fun HomeScreen(
    onMapPreferencesClick: () -> Unit,
    onVehiclesFilterClick: () -> Unit,
) {
    val viewModel: HomeViewModel = viewModel(LocalHomeFragment.current)
    val selectedTab by viewModel.selectedTab.observeAsState(HomeViewModel.HomeTab.MAP)
    Box(Modifier.fillMaxSize()) {
        if (selectedTab == HomeViewModel.HomeTab.MAP) {
            MapControls(
                state = MapOverlayState(),
                actions = MapActionsState(
                    onFilterClicked = onVehiclesFilterClick,
                    onMapPreferencesClicked = onMapPreferencesClick,
                ),
            )
        }
        BottomNavBar(selectedTab, { viewModel.selectedTab.value = it }, Modifier.align(Alignment.BottomCenter))
    }
}
