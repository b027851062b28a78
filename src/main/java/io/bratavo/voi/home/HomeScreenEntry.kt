package io.bratavo.voi.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.lambdas2.MapActionsState
import app.ui.lambdas2.MapOverlayState
import io.bratavo.voi.R

/**
 * The home screen HomeFragment shows: the map tab's controls under the bottom tab bar. The tab
 * is HomeViewModel's selectedTab; the map controls open the map preferences and the vehicles
 * filter through the fragment, so both of their buttons are shown.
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
            HomeMapControls(
                state = MapOverlayState(showMapPreferencesButton = true, showFilterButton = true),
                actions = MapActionsState(
                    onFilterClicked = onVehiclesFilterClick,
                    onMapPreferencesClicked = onMapPreferencesClick,
                ),
                modifier = Modifier.align(Alignment.TopEnd),
            )
        }
        BottomNavBar(selectedTab, { viewModel.selectedTab.value = it }, Modifier.align(Alignment.BottomCenter))
    }
}

/**
 * The map tab's buttons that MapOverlayState switches on: the vehicles filter and the map
 * preferences, stacked at the top end under the status bar.
 */
@Composable
fun HomeMapControls(
    state: MapOverlayState,
    actions: MapActionsState,
    modifier: Modifier = Modifier,
) {
    Column(modifier.statusBarsPadding().padding(8.dp)) {
        if (state.showFilterButton) {
            IconButton(onClick = actions.onFilterClicked, modifier = Modifier.testTag("homeFilterButton")) {
                Icon(painterResource(R.drawable.ds_ic_filter_29), contentDescription = null)
            }
        }
        if (state.showMapPreferencesButton) {
            IconButton(onClick = actions.onMapPreferencesClicked, modifier = Modifier.testTag("homeMapPreferencesButton")) {
                Icon(painterResource(R.drawable.ic_map), contentDescription = stringResource(R.string.map))
            }
        }
    }
}
