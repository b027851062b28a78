/*
 * Shows the parking guide screen for the current zone. It collects uiState as Compose state, so
 * each state change recomposes GuideScreen with the zone's rules, name and Le Havre flag.
 */
package app.functions5

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import app.parking.guide.ParkingGuideScreens.GuideScreen

@Composable
fun ParkingGuideScreen(
    viewModel: ParkingGuideOnboardingViewModel = hiltViewModel()
) {
    val state by viewModel.uiState.collectAsState()
    // Both callbacks are null, so this call passes GuideScreen no continue or checkbox handlers.
    GuideScreen(
        reachBoxAlertExpanded = state.isLeHavreZone,
        formattedMaxParkingFee = state.zoneName,
        items = state.rules,
        onContinueClick = null,
        onDoNotShowAgainCheckboxClick = null,
    )
}
