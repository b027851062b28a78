/*
 * Builds the Compose overlay for the photo capture screen. CaptureOverlay stacks a top gradient,
 * then either ScanFrame or OverlayLayout, then a bottom gradient; later children in a Box draw
 * above earlier ones. Both middle branches end with StatusIndicator, which shows a vehicle icon
 * and, when the camera state asks for it, a framing warning. startBoundary and endBoundary pass
 * unchanged into every branch as top and bottom insets. ControlButton renders one CaptureControl
 * and derives its label, icon, background and test tag from that control and the torch state.
 */
package app.photocapture

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.camera.CameraViewModel.CameraState
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.theme2.VoiTypography
import io.bratavo.voi.R
import io.bratavo.voi.photocapture.PhotoCaptureFragment2.CaptureState
import vehicles.VehicleType

@Composable
internal fun StatusIndicator(
    captureState: CaptureState,
    cameraState: CameraState,
    startPadding: Dp,
    endPadding: Dp,
) {
    // Only EBIKE gets the e-bike icon; every other vehicle type falls back to the scooter icon.
    val statusIcon = if (captureState.type == VehicleType.EBIKE) {
        R.drawable.ebike_small
    } else {
        R.drawable.scooter_small
    }

    // Padding arguments are start, top, end, bottom, so startPadding becomes the top inset and
    // endPadding the bottom one, matching the band heights ScanFrame uses.
    Box(
        modifier = Modifier.padding(Dimens.contentPadding, startPadding, Dimens.contentPadding, endPadding),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(statusIcon),
            modifier = Modifier.fillMaxSize().padding(Dimens.itemSpacing),
            contentDescription = null,
        )
        // The warning is centred over the icon and is composed only while showCalvanoWarning is
        // true.
        if (cameraState.showCalvanoWarning) {
            Text(
                modifier = Modifier.align(Alignment.Center).padding(Dimens.contentPadding),
                style = VoiTypography.b1Emphasized,
                color = Colors.white,
                text = stringResource(R.string.task_parking_photo_scan_framing_warning),
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
internal fun BottomGradient(modifier: Modifier) {
    // Runs from transparent to 75% black, so the 100dp strip darkens toward the bottom edge.
    val gradient = Brush.verticalGradient(
        colors = listOf(Color.Transparent, Colors.black.copy(alpha = 0.75f)),
    )
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(100.dp)
            .background(gradient),
    )
}

@Composable
internal fun TopGradient(modifier: Modifier) {
    // Mirror of BottomGradient: 75% black at the top, fading to transparent.
    val gradient = Brush.verticalGradient(
        colors = listOf(Colors.black.copy(alpha = 0.75f), Color.Transparent),
    )
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(100.dp)
            .background(gradient),
    )
}

@Composable
fun ControlButton(
    modifier: Modifier,
    buttonType: CaptureControl,
    cameraState: CameraState,
    onClick: () -> Unit,
) {
    // Only a flashlight control with the torch on gets the white background; PARKING_INFO is never
    // lit.
    val backgroundColor = if (buttonType.isLitUp(cameraState)) Colors.white else Colors.black

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon lambda is rebuilt from cameraState on each composition, so a torch toggle swaps
        // the icon on the next recomposition.
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .size(50.dp)
                .background(backgroundColor, CircleShape)
                .padding(8.dp)
                .testTag(buttonType.testTag),
            content = buttonType.IconLambda(cameraState),
        )
        Spacer(modifier = Modifier.height(Dimens.itemSpacing))
        Text(
            text = buttonType.label(cameraState),
            style = VoiTypography.label,
            color = Colors.white,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * This when has no else branch, so any new CaptureControl value must also be handled here, in
 * label, IconLambda and isLitUp before the code compiles.
 */
private val CaptureControl.testTag: String
    get() = when (this) {
        CaptureControl.FLASHLIGHT -> "photoCaptureFlashlightButtonTestTag"
        CaptureControl.PARKING_INFO -> "photoCaptureParkingInfoButtonTestTag"
    }

@Composable
private fun CaptureControl.label(cameraState: CameraState): String = when (this) {
    // The label names the action a press performs: with the torch on it shows the "off" text.
    CaptureControl.FLASHLIGHT -> {
        stringResource(if (cameraState.isTorchOn) R.string.button_flashlight_off else R.string.button_flashlight_on)
    }

    // The parking info label is the same whatever the camera state.
    CaptureControl.PARKING_INFO -> stringResource(R.string.raw_enviance_send_undock_event_tasklist_status)
}

@Composable
internal fun CaptureControl.IconLambda(cameraState: CameraState): @Composable () -> Unit = when (this) {
    CaptureControl.FLASHLIGHT -> {
        if (cameraState.isTorchOn) {
            composableLambda(R.drawable.flash_off_24)
        } else {
            composableLambda(R.drawable.flash_on_24)
        }
    }

    CaptureControl.PARKING_INFO -> composableLambda(R.drawable.info)
}

/**
 * The painter is resolved only when the returned lambda is composed inside IconButton, not when it
 * is built.
 */
private fun composableLambda(@DrawableRes drawableId: Int): @Composable () -> Unit = {
    Image(painterResource(drawableId), contentDescription = "")
}

private fun CaptureControl.isLitUp(cameraState: CameraState): Boolean = when (this) {
    CaptureControl.FLASHLIGHT -> cameraState.isTorchOn
    CaptureControl.PARKING_INFO -> false
}

@Composable
fun OverlayLayout(
    modifier: Modifier?,
    captureState: CaptureState,
    cameraState: CameraState,
    startBoundary: Dp,
    endBoundary: Dp,
) {
    // A null modifier gives a full-size canvas; CaptureOverlay always passes null. StatusIndicator
    // comes after the Canvas, so it draws above the parking drawing.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Canvas(
            modifier = modifier ?: Modifier.fillMaxSize(),
            onDraw = parkingCanvasDrawer(
                startBoundary,
                endBoundary,
                cameraState,
            ),
        )
        StatusIndicator(captureState, cameraState, startBoundary, endBoundary)
    }
}

@Composable
internal fun ScanFrame(
    captureState: CaptureState,
    cameraState: CameraState,
    startBoundary: Dp,
    endBoundary: Dp,
) {
    // Shades a top band startBoundary tall and a bottom band endBoundary tall at 50% black,
    // leaving a clear window; e.g. 120dp and 200dp on an 800dp screen leave 480dp between them.
    Box(modifier = Modifier.fillMaxSize()) {
        val backgroundColor = Colors.black.copy(alpha = 0.5f)

        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .height(startBoundary)
                .background(backgroundColor),
        )
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(endBoundary)
                .background(backgroundColor),
        )
    }

    // These calls sit outside the inner Box, so they are placed in the caller's layout. The top
    // and bottom padding keep the rectangle inside the clear window.
    if (cameraState.showCalvanoWarning) {
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = startBoundary, bottom = endBoundary),
            onDraw = parkingPlaceRectDrawer,
        )
    }
    StatusIndicator(captureState, cameraState, startBoundary, endBoundary)
}

@Composable
fun CaptureOverlay(
    state: CaptureState,
    cameraState: CameraState,
    startBoundary: Dp,
    endBoundary: Dp,
) {
    Box(Modifier.fillMaxSize()) {
        TopGradient(Modifier.align(Alignment.TopCenter))
        // ScanFrame needs both flags; if the state is not scanning or wide angle is unsupported,
        // for example scanning=true with wideAngleSupported=false, the OverlayLayout path is taken
        // instead.
        if (state.scanning && cameraState.wideAngleSupported) {
            ScanFrame(state, cameraState, startBoundary, endBoundary)
        } else {
            OverlayLayout(null, state, cameraState, startBoundary, endBoundary)
        }
        // Composed last, so the bottom gradient draws over whichever branch was chosen.
        BottomGradient(Modifier.align(Alignment.BottomCenter))
    }
}
