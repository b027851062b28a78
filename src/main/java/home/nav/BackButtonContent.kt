/*
 * Shows the Scan entry as the camera screen and passes onBack through as its back action.
 */
package home.nav

import androidx.compose.runtime.Composable
import app.camera3.CameraViewModelScreen

internal data class BackButtonContent(
    val onBack: () -> Unit,
) {

    @Composable
    operator fun invoke(keyScan: HomeNavKey.Scan) {
        CameraViewModelScreen(onBack = onBack)
    }

}
