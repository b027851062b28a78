/*
 * Composable pieces of the camera UI. One hosts a given PreviewView and another shows decoded
 * photo bytes. A capture button has its pressed state tracked by a handler during touches, and a
 * text column shows wide-angle and zoom values from the camera state.
 */
package app.ui.compose

import android.graphics.BitmapFactory
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.camera.CameraViewModel.CameraState as CameraState2

val WideAngleButtonSize = 74.dp

@Composable
fun PreviewContent(previewView: PreviewView) {
    // The factory returns the caller's existing view instead of creating one. AndroidView calls
    // the factory only when first composed.
    AndroidView(
        factory = { previewView },
        modifier = Modifier.fillMaxSize()
    )
}

@Composable
fun WideAngleButton(
    modifier: Modifier,
    cameraState: CameraState2,
    onClick: () -> Unit
) {
    // This pressed flag is shared by the touch handler and the icon content. Remembering both
    // keeps them stable, so pointerInput, keyed on the handler, does not restart its touch
    // tracking on each recomposition.
    val isPressed = remember { mutableStateOf(false) }
    val captureButtonHandler = remember {
        CaptureButtonHandler(isPressed)
    }
    // The button shows when hideCaptureButton is false, or when it is true and a vehicle is
    // detected. For example, hide true with no vehicle falls to the empty box.
    if (cameraState.hideCaptureButton && cameraState.vehicleDetected || !cameraState.hideCaptureButton) {
        IconButton(
            onClick = onClick,
            modifier = modifier
                .size(WideAngleButtonSize)
                .pointerInput(Unit, captureButtonHandler) // Track touches
        ) {
            // CameraIconContent returns a composable function, which is invoked here.
            CameraIconContent(isPressed)()
        }
    } else {
        // An empty box of the button's size keeps the surrounding layout from shifting while the
        // button is hidden.
        Box(modifier = Modifier.size(WideAngleButtonSize))
    }
}

@Composable
fun ImagePreview(photoByteArray: ByteArray?) {
    // Nothing is drawn when there are no photo bytes.
    photoByteArray?.let {
        val bitmap = BitmapFactory.decodeByteArray(it, 0, it.size)
        val painter = remember {
            BitmapPainter(bitmap.asImageBitmap())
        }
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * These paddings inset the info column from the screen edges.
 */
val InfoHorizontalPadding: Dp = 40.dp
val InfoVerticalPadding: Dp = 100.dp
@Composable
fun CameraInfoText(cameraState: CameraState2) {
    Column(
        modifier = Modifier.padding(
            horizontal = InfoHorizontalPadding,
            vertical = InfoVerticalPadding
        ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Color.Unspecified lets each Text take its color from the current text style or content
        // color.
        Text(text = "Wide Angle enabled: ${cameraState.wideAngleEnabled}", color = Color.Unspecified)
        Text(text = "Supported: ${cameraState.wideAngleSupported}", color = Color.Unspecified)
        Text(text = "Zoom level: ${cameraState.zoomLevel}", color = Color.Unspecified)
    }
}
