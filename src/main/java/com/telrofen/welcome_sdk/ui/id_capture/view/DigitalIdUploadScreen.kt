/*
 * Shows the screen for uploading a digital ID PDF and tracking its analysis. When the screen is
 * shown, or its uri changes, DigitalIdUploadScreen sends a StartPdfUpload event through onEvent
 * and renders the PDF into a bitmap. The caller reports upload progress back through the progress
 * parameter, and AnalyzingProgress animates that value. Below the progress bar sits a bordered PDF
 * preview with a looping Lottie laser drawn over it, enlarged so it extends past the preview's
 * edges.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.FixedScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.telrofen.welcome_sdk.DisplayMode
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.commons.theme.LocalIncodeColorScheme
import com.telrofen.welcome_sdk.commons.theme.getColorScheme
import com.telrofen.welcome_sdk.commons.theme.getTypography
import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent
import com.telrofen.welcome_sdk.views.IncodeModuleContainer

/**
 * Starts the upload of the given PDF and shows its preview while it is being analyzed.
 */
@Composable
internal fun DigitalIdUploadScreen(
    onEvent: (InitIdCaptureUiEvent) -> Unit,
    onClose: (() -> Unit)?,
    uri: Uri?,
    progress: Float = 0f,
) {
    // The context is read during composition because the LaunchedEffect coroutine below needs it
    // for rendering and cannot read composition locals itself.
    val context = LocalContext.current
    var digitalIdBitmap by remember { mutableStateOf<Bitmap?>(null) }

    // Keyed on uri, so the upload starts once per distinct uri and starts again if the caller
    // passes a new one. The uri must be non-null here, because the !! throws a
    // NullPointerException before any event is sent.
    LaunchedEffect(uri) {
        // The upload event is sent before the slower page rendering, so the upload is not delayed
        // by the render.
        onEvent(InitIdCaptureUiEvent.StartPdfUpload(uri!!))
        digitalIdBitmap = renderPdfPageToBitmap(context, uri)
    }

    // onClose is passed straight through as the back action of the container.
    IncodeModuleContainer(
        modifier = Modifier.background(getColorScheme().surfaceNeutralLight),

        title =
            stringResource(id = R.string.onboard_sdk_tutorial_front_voice_over),

        onBack = onClose,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    modifier = Modifier.wrapContentSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    AnalyzingProgress(progress)

                    Spacer(modifier = Modifier.height(40.dp))

                    Box(
                        modifier = Modifier.wrapContentSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        // A null uri falls back to Uri.EMPTY, so the preview always gets a
                        // non-null value. The 164 by 240 dp size matches the default width and
                        // height of AnimateLaserOverDigitalId, which that function scales up.
                        PdfPreviewWithFallback(
                            uri = uri ?: Uri.EMPTY,
                            modifier = Modifier
                                .size(164.dp,240.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .border(
                                    width = 4.dp,
                                    color = LocalIncodeColorScheme.current.borderPositive,
                                    shape = RoundedCornerShape(8.dp)
                                )

                        )

                        // This is declared after the preview, so it draws on top. It is centred in
                        // a Box that wraps its largest child, so the enlarged laser centres on the
                        // PDF preview.
                        AnimateLaserOverDigitalId(
                            modifier = Modifier.align(Alignment.Center),
                        )
                    }

                    Spacer(modifier = Modifier.height(40.dp))
                }
            }
        }
    }
}

/**
 * Displays a vertical laser animation over the digital ID.
 */
@Composable
private fun AnimateLaserOverDigitalId(
    modifier: Modifier = Modifier,
    width: Dp = 164.dp,
    height: Dp = 240.dp,
    scale: Float = 1.33f
) {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.onboard_sdk_id_capture_laser_id_vertical)
    )

    val progressAnimation by animateLottieCompositionAsState(
        composition = composition,
        isPlaying = true,
        iterations = LottieConstants.IterateForever,
    )

    val factor = remember { mutableFloatStateOf(1f) }

    // With the defaults, the laser is 164 × 1.33 = 218.12 dp wide and 240 × 1.33 = 319.2 dp tall,
    // so it extends about 27 dp past each side of the preview and about 40 dp past its top and
    // bottom.
    val laserWidth = width * scale
    val laserHeight = height * scale

    LottieAnimation(
        composition = composition,
        progress = { progressAnimation },
        modifier = modifier
            .size(width = laserWidth, height = laserHeight)
            .onGloballyPositioned { coordinates ->
                val layoutWidth = coordinates.size.width.toFloat()
                // Scale the animation so that its original width fills the laid out width
                val originalWidth = composition?.bounds?.width()?.toFloat() ?: layoutWidth
                // This check prevents a division by zero when the composition reports zero-width
                // bounds. If the composition has not loaded yet, originalWidth equals layoutWidth
                // and the factor stays at 1.
                if (originalWidth > 0f) {
                    // Writing to this state triggers a recomposition that passes the new factor to
                    // FixedScale. For example, a 654 px layout and a 300 px composition give a
                    // factor of 2.18.
                    factor.floatValue = layoutWidth / originalWidth
                }
            },
        alignment = Alignment.Center,
        contentScale = FixedScale(factor.floatValue),
    )

}

/**
 * Progress bar that animates towards [progress], followed by the analyzing label.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun AnalyzingProgress(progress: Float) {
    // The target starts at 0, so on first display the bar animates up from empty rather than
    // jumping to the current progress.
    var targetProgress by remember { mutableFloatStateOf(0f) }

    // A damping ratio of 1 gives a critically damped spring, so the bar never overshoots its
    // target. A stiffness of 50 makes it close the gap slowly, smoothing out large jumps in the
    // reported progress.
    val value by animateFloatAsState(
        targetValue = targetProgress,
        animationSpec = spring(dampingRatio = 1f, stiffness = 50f),
        label = ""
    )

    // Each new progress value becomes the target, and the spring animates from wherever the bar
    // currently is.
    LaunchedEffect(progress) {
        targetProgress = progress
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The semantics modifier hides the bar from accessibility services, so only the label
        // below it is announced. The negative gap makes the filled part and the track overlap
        // instead of leaving a space between them. The empty drawStopIndicator means no end marker
        // is drawn.
        LinearProgressIndicator(
            progress = { value },
            modifier = Modifier
                .width(144.dp)
                .height(8.dp)
                .semantics(mergeDescendants = false) { invisibleToUser() },
            color = getColorScheme().surfaceStatusPositive,
            trackColor = getColorScheme().surfaceSecondary100,
            strokeCap = StrokeCap.Butt,
            gapSize = (-8).dp,
            drawStopIndicator = {}
        )

        // The top padding keeps the label 28 dp below the bar.
        Text(
            modifier = Modifier
                .padding(top = 28.dp)
                .fillMaxWidth(),
            text = stringResource(R.string.onboard_sdk_id_capture_analyzing),
            style = getTypography().bodyLarge,
            textAlign = TextAlign.Center
        )
    }
}

@Preview(name = "Light")
@Composable
private fun PreviewDigitalIdUploadScreen() {
    // The preview passes Uri.EMPTY so the !! in DigitalIdUploadScreen does not throw. Because
    // progress is left at its default of 0, the bar shows as empty.
    IncodeTheme(DisplayMode.LIGHT) {
        DigitalIdUploadScreen(
            onEvent = {},
            onClose = {},
            uri = Uri.EMPTY
        )
    }
}
