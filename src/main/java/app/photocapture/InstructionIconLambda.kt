/*
 * Draws the icon for a capture control. PARKING_INFO gets the info icon and every other control
 * gets the flash icon. The tint comes from the camera state's torch flag.
 */
package app.photocapture

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.camera.CameraViewModel.CameraState2
import app.ui.theme.Colors
import icons.Icon

class InstructionIconLambda(
    private val type: CaptureControl,
    private val config: CameraState2
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val asset = if (type == CaptureControl.PARKING_INFO) R.drawable.ic_info else R.drawable.ic_flash_on
        // Tint is black only when the control is FLASHLIGHT and the torch is on, and white
        // otherwise.
        Icon(
            painter = painterResource(id = asset),
            contentDescription = null,
            tint = if (!config.isTorchOn || type != CaptureControl.FLASHLIGHT) Colors.white else Colors.black
        )
    }
}
