/*
 * Shows the sheet explaining why a parking photo was rejected, for a ParkingPhotoRejected entry. A
 * Hilt view model is loaded with the rejection details, and its collected UI state fills the
 * sheet's reason, instructions and e-bike flag. Taking another photo pops this entry, and
 * dismissing calls the onDismiss given at construction, which does not touch the back stack here.
 */
package home.nav

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import app.photocapture.PhotoRejectedSheet
import app.ui.state.collectAsLifecycleState
import identity.verification.compose.BackStack
import identity.verification.compose.NavKey
import io.bratavo.voi.R
import io.bratavo.voi.photocapture.RealtimeParkingPhotoRejectedViewModel

class PhotoCaptureOverlayRoute(
    private val navigator: BackStack<NavKey>,
    private val onDismiss: () -> Unit,
) {
    @Composable
    operator fun invoke(route: HomeNavKey.ParkingPhotoRejected) {
        val viewModel = hiltViewModel<RealtimeParkingPhotoRejectedViewModel>()

        // Keyed on route, so load runs once per distinct route rather than on every recomposition.
        remember(route) {
            viewModel.load(
                reason = route.reason,
                zoneId = route.zoneId,
                isRealtimeEnabled = route.isRealtimeEnabled,
                isEbike = route.isEbike,
            )
        }

        // Back presses are ignored while this sheet is shown
        BackHandler(onBack = remember { {} })

        val uiState by viewModel.uiState.collectAsLifecycleState()

        PhotoRejectedSheet(
            reason = uiState.details,
            isEbike = uiState.isEbike,
            instructions = uiState.instructions,
            title = viewModel.resources.getString(R.string.parking_photo_rejected_page_title),
            onTakeAnotherPhotoClick = remember(navigator, route) {
                { navigator.pop() }
            },
            onDismiss = onDismiss,
        )
    }
}
