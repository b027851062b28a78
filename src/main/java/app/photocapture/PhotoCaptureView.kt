package app.photocapture

import android.content.Context
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import app.camera.CameraViewModel
import app.ui.compose.CameraScreen
import app.ui.compose.WideAngleButton
import app.ui.theme.Colors
import io.bratavo.voi.R
import io.bratavo.voi.photocapture.PhotoCaptureViewModel

/**
 * The camera of the photo screen, written from its caller (photoCaptureContent): the chosen
 * camera's preview (CameraScreen, which binds it through [bindCameraProvider] once the camera of
 * the screen's mode is chosen by [onCameraReady]), the shutter ([captureStillImage]) unless
 * [hideCaptureButton], the torch button where the camera has a torch ([onAction]; its tag and icons
 * as the tree's flashlight control) and a close button where [onDismiss] is given.
 */
@Composable
fun PhotoCaptureScreen(
    captureState: PhotoCaptureViewModel.State,
    cameraState: CameraViewModel.CameraState,
    onAction: (CameraViewModel.Action) -> Unit,
    onCameraReady: () -> Unit,
    bindCameraProvider: (Context, LifecycleOwner, PreviewView) -> Unit,
    captureStillImage: () -> Unit,
    onDismiss: (() -> Unit)? = null,
    hideCaptureButton: Boolean = false,
) {
    // Keyed on the mode, so the camera is chosen before CameraScreen's first binding and again if
    // the mode changes.
    LaunchedEffect(captureState.mode) { onCameraReady() }
    Box(Modifier.fillMaxSize().background(Colors.black)) {
        CameraScreen(
            state = cameraState,
            onSetPreviewView = {},
            onInitializeCameraProvider = bindCameraProvider,
        )
        if (onDismiss != null) {
            IconButton(onClick = onDismiss, modifier = Modifier.align(Alignment.TopStart).padding(16.dp).testTag("photoCaptureCloseButtonTestTag")) {
                Icon(painterResource(R.drawable.ic_close), null, tint = Colors.white)
            }
        }
        if (cameraState.showTorchToggle) {
            IconButton(onClick = { onAction(CameraViewModel.Action.ToggleTorch) }, modifier = Modifier.align(Alignment.TopEnd).padding(16.dp).testTag("photoCaptureFlashlightButtonTestTag")) {
                Icon(painterResource(if (cameraState.isTorchOn) R.drawable.flash_off_24 else R.drawable.flash_on_24), null, tint = Colors.white)
            }
        }
        if (!hideCaptureButton) {
            WideAngleButton(
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 32.dp).testTag("photoCaptureShutterButtonTestTag"),
                cameraState = cameraState,
                onClick = captureStillImage,
            )
        }
    }
}
