/*
 * Shows the parking guide from the view model's state and reports how it closed: onClose(true)
 * only from continue, onClose(false) from the icon or back.
 */
package app.parking.guide

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import parking.guide.ParkingGuideViewModel

@Composable
fun ParkingGuideScreen(viewModel: ParkingGuideViewModel = hiltViewModel(), onClose: (Boolean) -> Unit) {
    val uiState by viewModel.uiState.collectAsState()
    // The checkbox handler is null whenever hideDoNotShowAgain is true; otherwise clicks go to the
    // view model.
    ParkingGuideScreens.GuideScreen(
        reachBoxAlertExpanded = uiState.isLeHavreZone,
        formattedMaxParkingFee = uiState.zoneName,
        items = uiState.rules,
        onIconClick = { onClose(false) },
        onDoNotShowAgainCheckboxClick = if (uiState.hideDoNotShowAgain) null else viewModel::onDoNotShowAgainClicked,
        matchesEndRideButton = uiState.doEndRide,
        onContinueClick = { onClose(true) }
    )
    BackHandler { onClose(false) }
}
